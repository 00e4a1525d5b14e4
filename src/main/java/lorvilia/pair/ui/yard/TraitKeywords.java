/*
 * Provides a fixed table of nine trait labels, each paired with a list of lowercase keyword stems.
 * The table is built once with Kotlin's Pair and CollectionsKt.listOf and shared through one
 * static field. The stems are word fragments rather than whole words. One has a leading space ("
 * кот"), and one is a multi-word phrase ("в глубине душ").
 */
package lorvilia.pair.ui.yard;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * The class is abstract and has no instance members, so it serves only as a holder for the static
 * table. Each entry's first value is the label, and its second is the stem list.
 */
public abstract class TraitKeywords {

    /** Trait names paired with their keyword stems. */
    public static final List TRAIT_KEYWORDS = CollectionsKt.listOf(
        new Pair("Творческая натура", CollectionsKt.listOf(
            "фотограф", "рису", "вышива", "вязани", "оригами", "музык", "пою", "песн", "танц", "театр",
            "кино", "дизайн", "поэз", "стих", "творч", "гитар", "скрипк", "фортепиано")),
        new Pair("Домашний уют", CollectionsKt.listOf(
            "уют", "домашн", "готов", "кулинар", "пеку", "кухн", "вкусн", "дач", "сад", "цветов")),
        new Pair("Активный образ жизни", CollectionsKt.listOf(
            "спорт", "фитнес", "йог", "бегаю", "велос", "поход", "горы", "горн", "лыж", "плаван",
            "тренаж", "ролик", "коньк", "теннис", "волей", "баск", "верхова", "гуля", "прогул")),
        new Pair("Путешествия и новое", CollectionsKt.listOf(
            "путешеств", "поезд", "стран", "авиа", "круиз", "дорог")),
        new Pair("Психология и глубина", CollectionsKt.listOf(
            "психолог", "саморазв", "эзотер", "медитац", "филосо", "душевн", "в глубине душ", "осозна")),
        new Pair("Книги и любознательность", CollectionsKt.listOf(
            "читаю", "книг", "литератур", "журналист", "изуча", "язык")),
        new Pair("Мода и стиль", CollectionsKt.listOf(
            "мода", "моде", "модо", "стил", "наря")),
        new Pair("Забота и тепло", CollectionsKt.listOf(
            "семь", "дети", "детск", "внук", "забот", "помога", "волонт", "врач", "учител", "добр")),
        new Pair("Природа и животные", CollectionsKt.listOf(
            "природ", "лес", "парк", "собак", " кот", "кошк", "лошад", "птиц", "рыбал"))
    );
}
