/*
 * Holds the fixed Russian-language content as public static lists: conversation decks, date ideas
 * by budget and mood, dilemma cards by axis, self-description prompts, postcards, letter-building
 * steps and short story notes with questions. Field initializers and the static block run in
 * textual order when the class first loads, so talkDecks is set first and the other lists are
 * filled once in the static block. drawDilemmas samples from dilemmaCards. addManifestPart appends
 * a trimmed, prefixed line to a list the caller supplies. AxisDiff and DilemmaBioTagComparator
 * support sorting per-axis integer differences by their absolute value, largest first.
 */
package lorvilia.pair.ui.circle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

/**
 * The class is abstract and every member shown is static, so callers use the lists and helpers
 * through the class name and never create an instance.
 */
public abstract class CircleContent {
    /**
     * Declared as a raw List, but the static block fills it only with PostcardCard objects, so
     * callers have to cast each element they read.
     */
    public static final List postcardCards;
    /**
     * Four steps, assigned in the static block. Each step has an icon string, a title, a hint and
     * its own list of options, and the list order is the order in which the steps are written.
     */
    public static final List<LetterStep> letterSteps;
    /**
     * Fourteen notes, each with an icon string, a short story and a question that follows from it.
     * The array filled in the static block fixes their order.
     */
    public static final List<EnvelopeNote> envelopeNotes;
    /**
     * Assigned by its own initializer rather than in the static block. The decks have ids "first",
     * "feelings" and "funny" and hold 16, 14 and 12 questions.
     */
    public static final List<TalkDeck> talkDecks = CollectionsKt
            .listOf(
                    new TalkDeck("first", "\uD83C\uDCCF", "Первый разговор", "Для самого начала знакомства, без неловких пауз", CollectionsKt
                    .listOf(new String[]{"Какое место в вашем городе вы считаете самым уютным?", "Что может сделать ваш день лучше за пять минут?", "Какую книгу или фильм вы пересматриваете снова и снова?", "Чем вы любите заниматься, когда впереди целый свободный день?", "Какая мелочь вызывает у вас улыбку без причины?", "Что вы готовите лучше всего?", "Куда бы вы поехали, если бы завтра неожиданно был выходной?", "Какое у вас самое тёплое воспоминание из детства?", "Утро, день или вечер — когда вы наиболее сами собой?", "Какая музыка обычно играет у вас дома в выходной?", "Что вы делаете, чтобы отдохнуть после трудной недели?", "Какое блюдо вы попробовали бы в первый раз?", "Что вас может рассмешить до слёз?", "Какой совет вам однажды помог — и вы его помните?", "Чем вы гордитесь больше всего?", "Что для вас признак хорошо проведённого дня?"})), new TalkDeck("feelings", "\uD83D\uDC97", "О чувствах", "Когда переписка уже стала тёплой", CollectionsKt
                    .listOf(new String[]{"Что помогает вам почувствовать, что вас любят?", "Как вам легче поддержать близкого: словами или делом?", "О чём человеку рядом важно знать о вас, прежде чем станет серьёзно?", "Что для вас признак настоящей близости?", "Как вы обычно миритесь после ссоры?", "Что вам даёт силы в трудные дни?", "Как вы понимаете, что человек вам по-настоящему дорог?", "Что в отношениях для вас непозволительно?", "Как вы показываете заботу — и как её показывать вам?", "О чём вы мечтаете в ближайшие пару лет?", "Что значит для вас доверие в паре?", "Как вы относитесь к общим традициям — например, ужин по воскресеньям?", "Что вас успокаивает, когда тяжело на душе?", "Каким вы видите счастливый вечер вдвоём через десять лет?"})), new TalkDeck("funny", "\uD83D\uDE04", "Смешные", "Смех сближает быстрее комплиментов", CollectionsKt
                    .listOf(new String[]{"Какая привычка вашего дома кажется другим странной?", "Какой фильм вы можете цитировать целиком?", "Ваша самая нелепая история на кухне?", "Что вы делаете, когда никто не видит?", "Какое блюдо вы испортили самым творческим способом?", "Ваше самое неудачное свидание — в двух предложениях?", "Какая песня крутится у вас в голове прямо сейчас?", "Чем вы увлекались в юности и вспоминаете с улыбкой?", "Ваш самый странный талант?", "Что вы собираетесь начать «с понедельника» уже не первый год?", "Какой комплимент вам запомнился на всю жизнь?", "Как бы выглядел ваш идеальный выходной без единого дела?"}))
    );
    /**
     * The 36 ideas form a grid: for each budget COFFEE, EVENING, WEEKEND there are four ideas for
     * each mood CALM, ACTIVE, ROMANTIC. Filtering by one budget and one mood therefore always
     * returns exactly four ideas.
     */
    public static final List<DateIdea> dateIdeas;
    /**
     * Twenty cards, four for each of the axes RHYTHM, PLACE, PLAN, COMPANY and DEPTH. Each card
     * offers two opposite choices, and drawDilemmas relies on every axis having at least two
     * cards.
     */
    public static final List<DilemmaCard> dilemmaCards;
    /**
     * Five prompts for writing about oneself. The leading integer is 140 for the first four
     * prompts and 90 for the last one.
     */
    public static final List<ManifestStep> manifestSteps;

    static {
        // The array length must match the highest index assigned below plus one. Any slot left
        // unassigned would stay null and go into dateIdeas as a null element.
        DateIdea[] ideas = new DateIdea[36];
        ideas[0] = new DateIdea("Кофе в тихой кофейне", "Найдите кофейню с мягкими креслами и без спешки. Час разговора расскажет о человеке больше, чем неделя переписки.", DateBudget.COFFEE, DateMood.CALM);
        ideas[1] = new DateIdea("Книжный магазин и кофе рядом", "Полчаса среди полок: покажите друг другу книгу, которая когда-то вас зацепила, и обсудите за чашкой кофе.", DateBudget.COFFEE, DateMood.CALM);
        ideas[2] = new DateIdea("Обед в столовой нового района", "Простая еда, никакого пафоса и прогулка по незнакомым улицам после.", DateBudget.COFFEE, DateMood.CALM);
        ideas[3] = new DateIdea("Кофе с кроссвордом", "Возьмите газету с кроссвордом и разгадывайте вдвоём: спорить о словах — отличное знакомство.", DateBudget.COFFEE, DateMood.CALM);
        ideas[4] = new DateIdea("Прогулка-квест по центру", "Загадайте друг другу по пять деталей, которые нужно найти на улицах: старую вывеску, рыжего кота, арку с цветами. Победитель выбирает десерт.", DateBudget.COFFEE, DateMood.ACTIVE);
        ideas[5] = new DateIdea("Блошиный рынок", "Погуляйте между рядами и найдите друг для друга самую смешную вещь до трёхсот рублей.", DateBudget.COFFEE, DateMood.ACTIVE);
        ideas[6] = new DateIdea("Пешая экскурсия по своему городу", "Пройдите маршрут для туристов у себя дома: вы удивитесь, сколько ещё не видели.", DateBudget.COFFEE, DateMood.ACTIVE);
        ideas[7] = new DateIdea("Настольные игры в антикафе", "Пара партий в «Эрудита» или джангу — и неловкость первого свидания исчезает сама.", DateBudget.COFFEE, DateMood.ACTIVE);
        ideas[8] = new DateIdea("Кофе на закате", "Возьмите напитки с собой и встретьте закат в парке или на смотровой площадке. Тёплый плед не обязателен, но пригодится.", DateBudget.COFFEE, DateMood.ROMANTIC);
        ideas[9] = new DateIdea("Дегустация десертов", "Закажите в двух кофейнях по одному десерту и решите, чей лучше. Спор о вкусах — лучший разговор.", DateBudget.COFFEE, DateMood.ROMANTIC);
        ideas[10] = new DateIdea("Кофейня с живой музыкой", "Найдите вечер с тихой акустикой: полумрак, гитара и разговор, который не хочется заканчивать.", DateBudget.COFFEE, DateMood.ROMANTIC);
        ideas[11] = new DateIdea("Прогулка по набережной с какао", "Тёплые стаканы, огни на воде и никакой спешки.", DateBudget.COFFEE, DateMood.ROMANTIC);
        ideas[12] = new DateIdea("Вечер настольных игр", "Тихое кафе с настольными играми или вечер дома: партия в «Эрудита» снимает неловкость лучше любых вопросов.", DateBudget.EVENING, DateMood.CALM);
        ideas[13] = new DateIdea("Кинотеатр ретро", "Старый фильм на большом экране, а после — обсуждение в ближайшем кафе за чаем.", DateBudget.EVENING, DateMood.CALM);
        ideas[14] = new DateIdea("Вечер пазлов", "Большой пазл, чай и разговоры: на тысяче деталей узнаешь человека не хуже, чем за год.", DateBudget.EVENING, DateMood.CALM);
        ideas[15] = new DateIdea("Лекция или вечерний клуб по интересам", "Общее впечатление гарантирует темы для разговора на весь вечер.", DateBudget.EVENING, DateMood.CALM);
        ideas[16] = new DateIdea("Боулинг или бильярд", "Лёгкая соревновательность, смех и никакого пафоса. Проигравший придумывает следующий вечер.", DateBudget.EVENING, DateMood.ACTIVE);
        ideas[17] = new DateIdea("Батутный парк", "Смеяться над собой и друг другом — быстрый способ стать ближе.", DateBudget.EVENING, DateMood.ACTIVE);
        ideas[18] = new DateIdea("Караоке-бар", "Даже если голос далёк от идеала: дуэт всегда звучит лучше соло.", DateBudget.EVENING, DateMood.ACTIVE);
        ideas[19] = new DateIdea("Вечерний квест-комната", "Час на разгадку загадок покажет, как вы работаете в команде.", DateBudget.EVENING, DateMood.ACTIVE);
        ideas[20] = new DateIdea("Ужин при свечах дома", "Простое меню, свечи и телефон в другой комнате — редкая роскошь.", DateBudget.EVENING, DateMood.ROMANTIC);
        ideas[21] = new DateIdea("Ресторан с видом на город", "Найдите столик у окна на верхнем этаже: город внизу делает вечер особенным.", DateBudget.EVENING, DateMood.ROMANTIC);
        ideas[22] = new DateIdea("Танцевальный вечер", "Курс социальных танцев для начинающих: держаться за руки с первого же медляка.", DateBudget.EVENING, DateMood.ROMANTIC);
        ideas[23] = new DateIdea("Вечер вина и сыра", "Три сорта сыра, бокал вина и плейлист, который вы соберёте вместе.", DateBudget.EVENING, DateMood.ROMANTIC);
        ideas[24] = new DateIdea("Выставка и долгий обед после", "Смотрите не спеша, а потом обсуждайте увиденное за долгим обедом.", DateBudget.WEEKEND, DateMood.CALM);
        ideas[25] = new DateIdea("Сауна и чай", "Тихий день для двоих: жар, берёзовый веник и разговоры в предбаннике.", DateBudget.WEEKEND, DateMood.CALM);
        ideas[26] = new DateIdea("Загородный дом с книгами", "Никаких дел: плед, камин или свечи, две книги и один котёл чая.", DateBudget.WEEKEND, DateMood.CALM);
        ideas[27] = new DateIdea("День в термальных бассейнах", "Тёплая вода, пар и полное отключение от суеты.", DateBudget.WEEKEND, DateMood.CALM);
        ideas[28] = new DateIdea("Каток или лыжная тропа", "Держитесь за руки на льду — или за палки на трассе. Горячий чай после особенно вкусен.", DateBudget.WEEKEND, DateMood.ACTIVE);
        ideas[29] = new DateIdea("Поход с палатками на одну ночь", "Костёр, котелок и утро у реки: проверка на совместимость за 24 часа.", DateBudget.WEEKEND, DateMood.ACTIVE);
        ideas[30] = new DateIdea("Велопрогулка на весь день", "Маршрут вдоль реки, пикник из рюкзака и гонки наперегонки на последнем километре.", DateBudget.WEEKEND, DateMood.ACTIVE);
        ideas[31] = new DateIdea("Веревочный парк", "Подстраховывать друг друга на высоте — доверие растёт быстрее, чем страх проходит.", DateBudget.WEEKEND, DateMood.ACTIVE);
        ideas[32] = new DateIdea("Поездка в соседний порт", "Один день, один маршрут, никаких чемоданов. Вернётесь с общими историями, которых нет ни у кого.", DateBudget.WEEKEND, DateMood.ROMANTIC);
        ideas[33] = new DateIdea("Уикенд в гостинице у воды", "Завтрак с видом на реку, прогулка вдоль берега и вечер при свечах.", DateBudget.WEEKEND, DateMood.ROMANTIC);
        ideas[34] = new DateIdea("Мастер-класс на двоих", "Гончарная студия или живопись: смешные поделки останутся на память.", DateBudget.WEEKEND, DateMood.ROMANTIC);
        ideas[35] = new DateIdea("Вечерняя прогулка по набережной", "Огни города, скамейка у воды и разговор до полуночи.", DateBudget.WEEKEND, DateMood.ROMANTIC);
        // Indices 0–11 are COFFEE, 12–23 EVENING and 24–35 WEEKEND. Inside each block of twelve,
        // the first four are CALM, the next four ACTIVE and the last four ROMANTIC, so index 17 is
        // EVENING/ACTIVE.
        dateIdeas = CollectionsKt.listOf(ideas);

        // The cards are grouped by axis here only for readability, because drawDilemmas filters by
        // axis and does not depend on their position.
        DilemmaCard[] cards = new DilemmaCard[]{
                new DilemmaCard(DilemmaAxis.RHYTHM, "Тихий вечер", "Вечер в движении"),
                new DilemmaCard(DilemmaAxis.RHYTHM, "Утро без спешки", "День, полный дел"),
                new DilemmaCard(DilemmaAxis.RHYTHM, "Прогулка шагом", "Танцы до упаду"),
                new DilemmaCard(DilemmaAxis.RHYTHM, "Чай и книга", "Городская суета"),
                new DilemmaCard(DilemmaAxis.PLACE, "Ужин дома", "Ужин в городе"),
                new DilemmaCard(DilemmaAxis.PLACE, "Море", "Горы"),
                new DilemmaCard(DilemmaAxis.PLACE, "Своя кухня", "Любимое кафе"),
                new DilemmaCard(DilemmaAxis.PLACE, "Тишина за городом", "Шум центра"),
                new DilemmaCard(DilemmaAxis.PLAN, "Маршрут заранее", "Куда глаза глядят"),
                new DilemmaCard(DilemmaAxis.PLAN, "Спланированный отпуск", "Спонтанная поездка"),
                new DilemmaCard(DilemmaAxis.PLAN, "Билеты заранее", "Билеты у входа"),
                new DilemmaCard(DilemmaAxis.PLAN, "Список дел", "Настроение момента"),
                new DilemmaCard(DilemmaAxis.COMPANY, "Только вдвоём", "Большая компания друзей"),
                new DilemmaCard(DilemmaAxis.COMPANY, "Ужин на двоих", "Стол для родных"),
                new DilemmaCard(DilemmaAxis.COMPANY, "Писать сообщения", "Звонить голосом"),
                new DilemmaCard(DilemmaAxis.COMPANY, "Закрытая беседа", "Общий праздник"),
                new DilemmaCard(DilemmaAxis.DEPTH, "Кино", "Театр"),
                new DilemmaCard(DilemmaAxis.DEPTH, "Разговор о пустяках", "Разговор о главном"),
                new DilemmaCard(DilemmaAxis.DEPTH, "Комедия", "Драма"),
                new DilemmaCard(DilemmaAxis.DEPTH, "Лёгкое чтение", "Книга с смыслом")};
        // dilemmaCards must be assigned before drawDilemmas is called, and class initialization
        // guarantees that this block finishes before any static method runs.
        dilemmaCards = CollectionsKt.listOf(cards);

        // Each prompt holds the integer, an icon string, a title and a hint. The hint of the first
        // prompt shows the kind of answer expected.
        manifestSteps = CollectionsKt.listOf(new ManifestStep[]{new ManifestStep(140, "✨", "Три вещи, которые меня радуют", "Например: утренний кофе, звонок дочке, прогулка у реки"), new ManifestStep(140, "\uD83C\uDF07", "Мой идеальный вечер", "С кем, где и чем вы заняты"), new ManifestStep(140, "\uD83D\uDD6F", "Без чего я не представляю жизнь", "Люди, дела, маленькие ритуалы"), new ManifestStep(140, "\uD83D\uDC9B", "Что я ищу в человеке", "Не список требований, а то, что по-настоящему важно"), new ManifestStep(90, "\uD83D\uDCAC", "Одна фраза, которая обо мне много говорит", "Пусть будет просто и по-вашему")});
        // Ten postcards, each with an icon string, a headline and a short line underneath.
        postcardCards = CollectionsKt.listOf(new PostcardCard[]{new PostcardCard("\u2600\uFE0F", "Доброе утро!", "Пусть день начинается тепло"), new PostcardCard("\uD83C\uDF05", "Хорошего вечера", "Самое время для спокойного разговора"), new PostcardCard("\uD83C\uDF19", "Спокойной ночи", "Спасибо за сегодняшний разговор"), new PostcardCard("☕", "Как насчёт кофе?", "Выбирайте время — место найду"), new PostcardCard("\uD83E\uDD42", "За нашу встречу", "До следующей чашки кофе"), new PostcardCard("\uD83C\uDF89", "С праздником!", "Пусть праздник останется с вами надолго"), new PostcardCard("\uD83C\uDF37", "Спасибо", "За разговор и хорошее настроение"), new PostcardCard("\u2764\uFE0F", "Вы мне нравитесь", "Просто захотелось, чтобы вы знали"), new PostcardCard("\uD83C\uDF3F", "Берегите себя", "Тёплый плед, чай и немного заботы"), new PostcardCard("\uD83D\uDC8C", "Просто так", "Без повода — просто напомнить о себе")});
        // The steps are, in order: what caught the eye (4 options), tone (3), question (6) and
        // closing line (3). Picking one option per step gives 4 × 3 × 6 × 3 = 216 possible letter
        // outlines.
        letterSteps = CollectionsKt
                .listOf(new LetterStep("\uD83D\uDC40", "Что зацепило?", "Выберите деталь своей анкеты, с которой начать письмо", CollectionsKt
                .listOf(new String[]{"Улыбка на фото", "Хобби", "Строка о себе", "Место или город"})), new LetterStep("\uD83C\uDF21", "Тон письма", "Как прозвучит первая фраза", CollectionsKt
                .listOf(new String[]{"Тепло", "С лёгким юмором", "Сдержанно"})), new LetterStep("❓", "Вопрос", "На такой вопрос приятно ответить", CollectionsKt
                .listOf(new String[]{"Чем вы увлекаетесь в свободное время?", "Что делает ваш день лучше?", "Кофе или чай по утрам?", "Какое место в городе вы любите?", "Что вас недавно рассмешило?", "О чём мечтается в этом году?"})), new LetterStep("\u2712\uFE0F", "Финальная строка", "Чем закончить письмо", CollectionsKt
                .listOf(new String[]{"До письма.", "Хорошего вам дня!", "С теплом."})));
        // Fourteen slots for indices 0–13 below. A slot left unfilled would become a null element
        // in envelopeNotes.
        EnvelopeNote[] notes = new EnvelopeNote[14];
        notes[0] = new EnvelopeNote("\uD83C\uDF27", "Ливень застал двоих под одной крышей остановки. Разговор начался с шутки о погоде — и не закончился, когда подошёл автобус.", "О чём вы заговорили бы с незнакомцем под дождём?");
        notes[1] = new EnvelopeNote("☕", "Он опоздал на двадцать минут — она уже допивала второй кофе и собиралась уходить. Извинение было таким искренним, что она заказала третий.", "Что может простить вам опоздание на первую встречу?");
        notes[2] = new EnvelopeNote("\uD83D\uDCDA", "В переписке они спорили, чья любимая книга лучше. На встрече обменялись томами — читать чужую книгу оказалось интереснее своей.", "Какую книгу вы бы подарили новому знакомому?");
        notes[3] = new EnvelopeNote("\uD83D\uDC15", "Его собака убежала в парке — её собака принесла поводок обратно. Хозяева познакомились уже все четверо.", "Есть ли у вас четырёхлапый помощник в знакомствах?");
        notes[4] = new EnvelopeNote("\uD83C\uDF70", "Заказали один десерт на двоих — чтобы не ошибиться. Ошиблись: десерт оказался невкусным, а вечер — нет.", "Что вы заказали бы на двоих в первый вечер?");
        notes[5] = new EnvelopeNote("\uD83C\uDFAD", "На первом свидании оба притворялись, что любят театр. На втором признались друг другу — и пошли в кино.", "Маленькое признание сближает или, наоборот, смущает?");
        notes[6] = new EnvelopeNote("\uD83D\uDE82", "Соседи по поезду: сорок минут разговора о видах за окном и ни одного имени. Имена узнали в конце — и выходить не хотелось.", "Что располагает вас к разговору с незнакомым человеком?");
        notes[7] = new EnvelopeNote("\uD83C\uDF3F", "Она пришла на встречу с простуженным голосом. Он принёс мёд и лимон — с тех пор мёд в их доме не заканчивается.", "Как вы проявляете заботу, когда человек болеет?");
        notes[8] = new EnvelopeNote("\uD83C\uDFB6", "Он напевал любимую песню, не заметив, что она слушает. Теперь это их песня — и напевают её вдвоём.", "Какая мелодия звучит у вас в душе по утрам?");
        notes[9] = new EnvelopeNote("\uD83C\uDF72", "Первый совместный ужин: борщ пересолен, чай остыл, а смеялись до ночи.", "Что важнее на кухне: рецепт или компания?");
        notes[10] = new EnvelopeNote("\uD83D\uDCF7", "На фото в анкете она стояла у моря. Он спросил про море — оказалось, она выросла на его берегу.", "Какое место из вашей анкеты рассказало бы о вас больше всего?");
        notes[11] = new EnvelopeNote("\uD83C\uDF05", "Они встретили рассвет — случайно: разговор затянулся, и спать было уже незачем.", "Готовы ли вы однажды договориться до рассвета?");
        notes[12] = new EnvelopeNote("\uD83C\uDF81", "Он подарил ей не цветы, а книгу с закладкой на любимой странице. Она поняла: это всерьёз.", "Что вам приятнее: цветы или внимание к деталям?");
        notes[13] = new EnvelopeNote("\u2709\uFE0F", "Их первое письмо длилось одну строчку: «Добрый вечер». Ответ длится уже четвёртый год.", "С чего началось ваше самое тёплое знакомство?");
        // This is the last assignment in the static block. After it, all seven public lists are
        // set and none of them is reassigned anywhere.
        envelopeNotes = CollectionsKt.listOf(notes);
    }

    // Picks two random cards for every axis and returns them in random order.
    public static final List<DilemmaCard> drawDilemmas() {
        // Collects the cards drawn for each axis. With five axes of four cards each, it ends up
        // holding ten cards.
        ArrayList picked = new ArrayList();
        // Visits every constant of DilemmaAxis. An axis with no cards adds nothing, and an axis
        // with only one card adds just that card.
        for (DilemmaAxis axis : DilemmaAxis.getEntries()) {
            // A fresh list for each axis, filled by scanning all of dilemmaCards. That is 5 × 20 =
            // 100 checks per call.
            ArrayList arrayList = new ArrayList();
            for (Object obj : CircleContent.dilemmaCards) {
                if (((DilemmaCard) obj).getAxis() == axis) {
                    arrayList.add(obj);
                }
            }
            // Shuffling happens on a new list, so the shared dilemmaCards keeps its declared order
            // across calls.
            List list2 = CollectionsKt.toMutableList((Iterable) arrayList);
            // Uses the default random source of Collections.shuffle, so repeated calls usually
            // return different pairs.
            Collections.shuffle(list2);
            // take returns at most two elements, and fewer when the axis has fewer cards. For a
            // four-card axis, any two of the six possible pairs can come out.
            CollectionsKt.addAll(picked, (Iterable) CollectionsKt.take(list2, 2));
        }
        // Without this second shuffle the result would stay grouped by axis in enum order, with
        // RHYTHM cards first and DEPTH cards last.
        List result = CollectionsKt.toMutableList((Iterable) picked);
        Collections.shuffle(result);
        // Each call returns a new list, so the caller may change it without touching the static
        // content.
        return result;
    }

    /**
     * Appends prefix, one space and the trimmed text, but only when the trimmed text is not empty.
     * For example, prefix "A" with text "  кофе " adds "A кофе", while null or "   " adds nothing.
     * The caller owns the list.
     */
    public static final void addManifestPart(ArrayList list, String prefix, String text) {
        String trim;
        // Kotlin's trim removes leading and trailing characters that count as whitespace under
        // Kotlin's own rule.
        if (text != null) {
            trim = StringsKt.trim(text).toString();
        } else {
            trim = null;
        }
        String value = trim;
        // Turning null into an empty string lets the single length check below reject both null
        // and blank input.
        if (value == null) {
            value = "";
        }
        if (value.length() > 0) {
            // The prefix is used as given and is not trimmed. Entries are appended in call order,
            // so the caller's call sequence sets the order of the lines.
            list.add(prefix + ' ' + value);
        }
    }

    /**
     * Immutable pair of an axis and a signed integer difference. It has value-based equals,
     * hashCode and toString, so two instances with the same axis and diff are interchangeable as
     * map keys or set members.
     */
    public static final class AxisDiff {
        public final DilemmaAxis axis;
        public final int diff;

        /**
         * The constructor does not check its arguments. A null axis is accepted but makes hashCode
         * and toString fail or print null.
         */
        public AxisDiff(DilemmaAxis axis, int diff) {
            this.axis = axis;
            this.diff = diff;
        }

        /**
         * Comparing enum constants by identity is enough for axis equality. Two objects are equal
         * only when the axis and the diff both match.
         */
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AxisDiff)) {
                return false;
            }
            AxisDiff other = (AxisDiff) obj;
            if (this.axis != other.axis) {
                return false;
            }
            return this.diff == other.diff;
        }

        public final int hashCode() {
            // Integer.hashCode(diff) is diff itself, so the hash is axis.hashCode() × 31 + diff.
            // Objects that are equal always produce the same hash.
            return Integer.hashCode(this.diff) + (this.axis.hashCode() * 31);
        }

        public final String toString() {
            // Prints in the form AxisDiff(axis=PLAN, diff=-2), using the axis constant's name.
            return "AxisDiff(axis=" + this.axis + ", diff=" + this.diff + ')';
        }
    }

    /**
     * A single comparator class serves two element types, and classId picks the branch. Because it
     * is raw, a wrong element type shows up only as a ClassCastException during sorting.
     */
    public static final class DilemmaBioTagComparator implements Comparator {
        /**
         * 0 compares kotlin Pair elements by their Number second value. Any other value compares
         * AxisDiff elements.
         */
        public final int classId;

        public DilemmaBioTagComparator(int i) {
            this.classId = i;
        }

        @Override // java.util.Comparator
        public final int compare(Object left, Object right) {
            // classId is fixed at construction, so one instance always compares one kind of
            // element.
            switch (this.classId) {
                case 0:
                    // Passing right before left sorts by descending absolute value. Pairs with
                    // second values 1, -3 and 2 come out as -3, 2, 1, and ties keep their input
                    // order under a stable sort such as List.sort.
                    return ComparisonsKt.compareValues(Math.abs(((Number) ((Pair) right).getSecond()).intValue()), Math.abs(((Number) ((Pair) left).getSecond()).intValue()));
                default:
                    // Works the same way on AxisDiff.diff. Diffs -1, 4 and -4 order as 4, -4, -1
                    // in a stable sort. Math.abs(Integer.MIN_VALUE) stays negative, so that value
                    // sorts last.
                    return ComparisonsKt.compareValues(Math.abs(((AxisDiff) right).diff), Math.abs(((AxisDiff) left).diff));
            }
        }
    }
}
