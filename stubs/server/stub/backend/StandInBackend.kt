/*
 * Stand-in for the app's PHP backend (the .php pages under /yard/, site_config.php, policy.php, window.php,
 * alley_state.php, fence.php), which can't be had here. It serves the paths the app calls on
 * 127.0.0.1 (the `pair.server` setting points the app at it) and does the work on its own state:
 * accounts, sessions, likes and matches, chats, uploads, the question of the day, polls, the plan.
 * Billing is a stand-in: every plan is "free" and no payment is taken; only a test's call sets a plan.
 */
package stub.backend

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import lorvilia.pair.post.*
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.text.Charsets.ISO_8859_1
import kotlin.text.Charsets.UTF_8

/** A person: signed up here, added by a test or read from the seed file. */
data class Account(
    var id: Int = 0, var name: String = "", var email: String = "", var password: String = "",
    var gender: String = "other", var birthDate: String? = null, var region: String? = null,
    var bio: String? = null, var partnerMinAge: Int = 18, var partnerMaxAge: Int = 80,
    var avatar: String? = null, var onboardingComplete: Boolean = false, var plan: String = "free",
    var planEnd: String? = null, var subscriptionId: String? = null, var paywall: Boolean = false,
)

/** A choice on a card (`like`, `dislike`, `skip`, `love`); `at` is `yyyy-MM-dd HH:mm:ss`. */
data class Decision(val from: Int = 0, val to: Int = 0, val action: String = "", val source: String = "", val at: String = "")

data class Message(val id: Int = 0, val from: Int = 0, val to: Int = 0, val content: String = "", val sentAt: String = "", var read: Boolean = false)

/** A stored postmark, a question-of-the-day answer, a profile view or a greeting. */
data class Event(val kind: String = "", val from: Int? = null, val to: Int = 0, val day: String = "", val text: String? = null, val extra: String? = null)

class State(
    var nextId: Int = 1,
    var mode: String = "pay",
    val accounts: MutableList<Account> = mutableListOf(),
    val sessions: MutableMap<String, Int> = mutableMapOf(),
    val sids: MutableMap<String, Int> = mutableMapOf(),
    val decisions: MutableList<Decision> = mutableListOf(),
    val messages: MutableList<Message> = mutableListOf(),
    val events: MutableList<Event> = mutableListOf(),
    val polls: MutableMap<String, List<String>> = mutableMapOf(),
    val payments: MutableMap<String, MutableList<ReceiptDto>> = mutableMapOf(),
    val files: MutableMap<String, ByteArray> = mutableMapOf(),
    val sheet: MutableMap<String, Any?> = mutableMapOf(),
)

/** The stand-in server on 127.0.0.1; [people] seeds other accounts, [stateFile] keeps the state. */
class StandInBackend(port: Int = 0, mode: String = "pay", people: File? = null, private val stateFile: File? = null) {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val lock = Any()
    private val state: State = stateFile?.takeIf { it.exists() }?.let { gson.fromJson(it.readText(), State::class.java) } ?: State(mode = mode)
    private val seen = mutableMapOf<Int, Long>()
    private val typing = mutableMapOf<Int, Int>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    val url: String

    init {
        state.mode = mode
        people?.let { f -> gson.fromJson(f.readText(UTF_8), Array<Account>::class.java).forEach { addPerson(it) } }
        server.createContext("/") { handle(it) }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in").apply { isDaemon = true } }
        server.start()
        url = "http://127.0.0.1:${server.address.port}"
    }

    fun stop() = server.stop(0)

    // ---- calls for tests and the start script ----
    fun account(email: String): Account? = synchronized(lock) { byEmail(email)?.copy() }
    fun addPerson(a: Account): Account = synchronized(lock) {
        byEmail(a.email)?.copy() ?: a.copy(id = state.nextId++, onboardingComplete = true).also { state.accounts += it }.copy()
    }
    fun setPlan(email: String, plan: String, end: String? = null) = edit(email) { it.plan = plan; it.planEnd = end; it.subscriptionId = if (plan == "free") null else "sub-${it.id}" }
    fun setPaywall(email: String, on: Boolean) = edit(email) { it.paywall = on }
    fun setTyping(email: String, partnerEmail: String, on: Boolean = true) = edit(email) { a ->
        if (on) typing[a.id] = byEmail(partnerEmail)!!.id else typing.remove(a.id)
    }
    fun issueSid(email: String): String = synchronized(lock) { UUID.randomUUID().toString().also { state.sids[it] = byEmail(email)!!.id } }
    fun addPayment(email: String, amount: Double, plan: String, status: String = "succeeded") = edit(email) {
        state.payments.getOrPut("${it.id}") { mutableListOf() } += ReceiptDto(state.nextId++, amount, "RUB", status, "stand-in", stamp(), plan)
    }
    fun setMode(mode: String) = synchronized(lock) { state.mode = mode; save() }
    /** A field of the config sheet besides `mode`: `firebase`, `topics`, `ya_auth_url`, `appmetrica_key`. */
    fun setSheet(key: String, value: Any?) = synchronized(lock) { state.sheet[key] = value; save() }
    fun postmarks(): List<PostmarkRequest> = synchronized(lock) { state.events.filter { it.kind == "postmark" }.map { PostmarkRequest(it.text, it.extra) } }
    fun fountainAnswers(): List<Event> = synchronized(lock) { state.events.filter { it.kind == "answer" } }
    fun messages(): List<Message> = synchronized(lock) { state.messages.map { it.copy() } }
    fun decisions(): List<Decision> = synchronized(lock) { state.decisions.toList() }
    fun pollAnswers(email: String): List<String>? = synchronized(lock) { byEmail(email)?.let { state.polls["${it.id}"] } }
    fun file(path: String): ByteArray? = synchronized(lock) { state.files[path] }

    private fun edit(email: String, f: (Account) -> Unit) = synchronized(lock) { f(byEmail(email)!!); save() }
    private fun save() { stateFile?.writeText(gson.toJson(state)) }

    // ---- HTTP ----
    private class Reply(val code: Int, val body: Any, val type: String = "application/json; charset=utf-8")
    private class Part(val file: String?, val bytes: ByteArray)

    private inner class Call(ex: HttpExchange) {
        val method: String = ex.requestMethod
        val name = ex.requestURI.path.removePrefix("/yard/").removePrefix("/")
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), UTF_8) to URLDecoder.decode(it.substringAfter('='), UTF_8) }
        val body: ByteArray = ex.requestBody.readBytes()
        val contentType: String = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val sid = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("PHPSESSID=") }?.substringAfter('=')
        var cookie: String? = null
        val me: Account? get() = sid?.let { state.sessions[it] }?.let(::byId)

        fun <T> json(type: Class<T>): T =
            runCatching { gson.fromJson(String(body, UTF_8), type) }.getOrNull() ?: throw Bad("Некорректный запрос")
        fun parts(): Map<String, Part> {
            val boundary = contentType.substringAfter("boundary=", "").trim('"').ifEmpty { return emptyMap() }
            return String(body, ISO_8859_1).split("--$boundary").mapNotNull { chunk ->
                val head = chunk.substringBefore("\r\n\r\n", "").ifEmpty { return@mapNotNull null }
                val field = Regex("(?<![a-z])name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
                field to Part(Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1),
                    chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(ISO_8859_1))
            }.toMap()
        }
    }

    private class Bad(msg: String, val code: Int = 400) : Exception(msg)

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val c = Call(ex)
            synchronized(lock) {
                val r = try { route(c) } catch (e: Bad) { Reply(e.code, fail(e.message!!)) }
                if (c.method == "POST" || c.name == "exchange.php") save()
                c.cookie?.let { ex.responseHeaders.add("Set-Cookie", it) }
                r
            }
        } catch (e: Exception) {
            Reply(500, fail("Ошибка сервера: $e"))
        }
        val bytes = when (val b = reply.body) { is ByteArray -> b; is String -> b.toByteArray(UTF_8); else -> gson.toJson(b).toByteArray(UTF_8) }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun fail(error: String) = mapOf("ok" to false, "status" to "error", "error" to error)
    private fun ok(body: Any) = Reply(200, body)
    private fun html(body: String) = Reply(200, "<!doctype html><html><head><meta charset=\"utf-8\"></head><body>$body</body></html>", "text/html; charset=utf-8")

    private fun route(c: Call): Reply {
        c.me?.let { seen[it.id] = System.currentTimeMillis() }
        when ("${c.method} ${c.name}") {
            "GET site_config.php" -> return ok(mapOf("mode" to state.mode) + state.sheet.filterValues { it != null })
            "GET policy.php" -> return html(POLICY)
            "GET checkout.php" -> return html("<main><h2>Оплата</h2><p>Это стенд: платежи здесь не принимаются, тариф не меняется.</p></main>")
            "GET window.php" -> return (state.files[c.query["p"]] ?: shipped(c.query["p"]))?.let { Reply(200, it, mime(c.query["p"]!!)) } ?: throw Bad("Файл не найден", 404)
            "GET fence.php" -> return fence(c)
            "GET block.php" -> return ok(page(state.accounts.filter { it.onboardingComplete && it.id != c.me?.id }, c))
            "POST postmark.php" -> return postmark(c)
            "POST porch.php" -> return knock(c)
            "POST inscribe.php" -> return inscribe(c)
            "GET exchange.php" -> return state.sids.remove(c.query["sid"])?.let(::byId)?.let { login(c, it) }
                ?: Reply(401, KnockReply(false, null, "Ссылка для входа недействительна"))
        }
        val me = c.me ?: return Reply(401, KnockReply(false, null, "Требуется вход"))
        return when ("${c.method} ${c.name}") {
            "GET porch.php" -> ok(KnockReply(true, me.dweller(), null))
            "POST nest.php" -> nest(c, me)
            "GET stroll.php" -> stroll(c, me)
            "POST decide.php" -> decide(c, me)
            "GET bond.php" -> ok(BondsResponse(true, state.accounts.filter { likes(it.id, me.id) && choice(me.id, it.id) == null }
                .map { PairDto(it.id, it.name, it.avatar, it.bio, it.region, it.age()) }))
            "GET alley.php" -> c.query["partner_id"]?.let { alley(it, me) } ?: ok(AlleysResponse(true, threads(me)))
            "POST whisper.php", "POST whisper_open.php" -> c.json(SlipRequest::class.java).let { rq ->
                val text = s(rq.text).ifEmpty { throw Bad("Пустое сообщение") }
                send(me, partner(rq.chatId), text)?.let { ok(it) } ?: ok(OutcomeResponse(true, null))
            }
            "POST snapshot.php" -> snapshot(c, me)
            "GET alley_state.php" -> partner(c.query["chat_id"]?.toIntOrNull()).let { p ->
                ok(AlleyStateResponse("ok", typing[p.id] == me.id, online(p.id)))
            }
            "GET horizon.php" -> ok(VistaResponse(true, likers(me).size, matches(me).size, unread(me), me.plan, advice(me),
                swipesToday(me), swipesFinished(me), me.gender == "female", if (me.gender == "female") WAVE_LIMIT - wavesToday(me) else 0))
            "GET route.php" -> route(me)
            "POST wave.php" -> wave(c, me)
            "GET fountain.php" -> ok(fountain(me))
            "POST fountain.php" -> {
                val answer = s(c.json(FountainAnswerRequest::class.java).answer).ifEmpty { throw Bad("Напишите ответ") }
                if (answer.length > 500) throw Bad("Ответ длиннее 500 символов")
                state.events.removeAll { it.kind == "answer" && it.from == me.id && it.day == today() }
                state.events += Event("answer", me.id, 0, today(), answer)
                ok(OutcomeResponse(true, null))
            }
            "POST ballot.php" -> {
                val selected = c.json(PollRequest::class.java).selected.orEmpty().map { s(it) }.filter { it.isNotEmpty() }
                if (selected.isEmpty()) Reply(400, PollResponse("error", "Выберите хотя бы один вариант"))
                else { state.polls["${me.id}"] = selected; ok(PollResponse("ok", null, "Спасибо за ответ")) }
            }
            "GET poster.php" -> ok(PosterResponse(true, BandRecord(me.id, me.name, me.bio, me.region, me.avatar, me.email, me.gender, me.birthDate)))
            "POST poster.php" -> c.json(SavePosterRequest::class.java).let { rq ->
                me.name = s(rq.name).ifEmpty { throw Bad("Укажите имя") }
                me.bio = s(rq.bio); me.region = s(rq.region)
                ok(KnockReply(true, me.dweller(), null))
            }
            "POST portrait.php" -> {
                val photo = c.parts()["photo"]?.takeIf { it.bytes.isNotEmpty() } ?: throw Bad("Фото не получено")
                me.avatar = store("uploads/avatars", me.id, photo)
                ok(PortraitResponse(true, me.avatar, null))
            }
            "GET ledger.php" -> ok(LedgerResponse(true, tier(me), state.payments["${me.id}"].orEmpty(), checkout(me)))
            "GET rates.php" -> ok(RatesResponse(true, tier(me)))
            "POST till.php" -> ok(TillResponse(true, checkout(me)))
            "POST vanish.php" -> vanish(c, me)
            "POST leave.php" -> {
                state.sessions.remove(c.sid)
                c.cookie = "PHPSESSID=deleted; Path=/; Max-Age=0"
                ok(OutcomeResponse(true, null))
            }
            "GET return.php" -> ok(comeback(me))
            "GET pulse.php" -> ok(PulseResponse(true, unread(me)))
            else -> throw Bad("Нет такого адреса: ${c.method} ${c.name}", 404)
        }
    }

    // ---- accounts and sessions ----
    private fun byId(id: Int) = state.accounts.firstOrNull { it.id == id }
    private fun byEmail(email: String) = state.accounts.firstOrNull { it.email.equals(email.trim(), true) }
    private fun partner(id: Int?) = id?.let(::byId) ?: throw Bad("Собеседник не найден", 404)
    private fun s(v: String?) = v?.trim().orEmpty()

    private fun login(c: Call, a: Account): Reply {
        val sid = UUID.randomUUID().toString().replace("-", "")
        state.sessions[sid] = a.id
        seen[a.id] = System.currentTimeMillis()
        c.cookie = "PHPSESSID=$sid; Path=/; HttpOnly"
        return ok(KnockReply(true, a.dweller(), null))
    }

    private fun knock(c: Call): Reply {
        val rq = c.json(KnockRequest::class.java)
        if (s(rq.email).isEmpty() || (rq.password as String?).isNullOrEmpty()) throw Bad("Введите email и пароль")
        val a = byEmail(rq.email)?.takeIf { it.password == rq.password } ?: throw Bad("Неверный email или пароль", 401)
        return login(c, a)
    }

    private fun inscribe(c: Call): Reply {
        val rq = c.json(InscribeRequest::class.java)
        val name = s(rq.name); val email = s(rq.email); val password = (rq.password as String?).orEmpty()
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) throw Bad("Заполните имя, email и пароль")
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Bad("Некорректный email")
        if (password.length < 6) throw Bad("Пароль должен быть не короче 6 символов")
        if (!rq.termsAccepted) throw Bad("Примите условия использования")
        if (byEmail(email) != null) throw Bad("Этот email уже зарегистрирован", 409)
        return login(c, Account(state.nextId++, name, email, password).also { state.accounts += it })
    }

    private fun nest(c: Call, me: Account): Reply {
        val rq = c.json(NestRequest::class.java)
        val gender = s(rq.gender).takeIf { it in setOf("male", "female") } ?: throw Bad("Укажите пол")
        val birth = runCatching { LocalDate.parse(s(rq.birthDate)) }.getOrNull() ?: throw Bad("Укажите дату рождения")
        val age = Period.between(birth, LocalDate.now()).years
        if (birth.isAfter(LocalDate.now()) || age > 100) throw Bad("Проверьте дату рождения")
        if (age < 18) throw Bad("Сервис доступен только с 18 лет")
        if (rq.partnerMinAge < 18 || rq.partnerMinAge > rq.partnerMaxAge) throw Bad("Проверьте возраст партнёра")
        me.gender = gender; me.birthDate = birth.toString(); me.bio = s(rq.bio); me.region = s(rq.region)
        me.partnerMinAge = rq.partnerMinAge; me.partnerMaxAge = rq.partnerMaxAge; me.onboardingComplete = true
        return ok(KnockReply(true, me.dweller(), null))
    }

    private fun vanish(c: Call, me: Account): Reply {
        when (s(c.json(VanishRequest::class.java).action)) {
            "delete_account" -> {
                state.accounts.remove(me)
                state.sessions.values.removeAll { it == me.id }; state.sids.values.removeAll { it == me.id }
                state.decisions.removeAll { it.from == me.id || it.to == me.id }
                state.messages.removeAll { it.from == me.id || it.to == me.id }
                c.cookie = "PHPSESSID=deleted; Path=/; Max-Age=0"
            }
            "unsubscribe" -> { me.plan = "free"; me.planEnd = null; me.subscriptionId = null }
            else -> throw Bad("Неизвестное действие")
        }
        return ok(OutcomeResponse(true, null))
    }

    private fun Account.dweller() = DwellerDto(id, name, avatar, plan, gender, gender == "female", region, onboardingComplete)
    private fun Account.age() = birthDate?.let { runCatching { Period.between(LocalDate.parse(it), LocalDate.now()).years }.getOrNull() } ?: 0
    private fun online(id: Int) = seen[id]?.let { System.currentTimeMillis() - it < ONLINE_MS } == true
    private fun tier(me: Account) = TierDto(me.plan, me.planEnd, me.subscriptionId)
    private fun checkout(me: Account) = "$url/yard/checkout.php?user=${me.id}"

    // ---- people, choices, matches ----
    private fun choice(from: Int, to: Int) = state.decisions.lastOrNull { it.from == from && it.to == to }?.action
    private fun likes(from: Int, to: Int) = choice(from, to) in setOf("like", "love")
    private fun likers(me: Account) = state.accounts.filter { likes(it.id, me.id) }
    private fun matches(me: Account) = state.accounts.filter { likes(it.id, me.id) && likes(me.id, it.id) }
    private fun swipesToday(me: Account) = state.decisions.count { it.from == me.id && it.at.startsWith(today()) }
    private fun swipesFinished(me: Account) = me.gender != "female" && me.plan == "free" && swipesToday(me) >= SWIPE_LIMIT

    /** Others this account may meet: onboarded, of the other gender, in its partner age range. */
    private fun candidates(me: Account, mode: String) = state.accounts.filter { a ->
        a.id != me.id && a.onboardingComplete && (me.gender !in setOf("male", "female") || a.gender != me.gender) &&
            a.age().let { it == 0 || it in me.partnerMinAge..me.partnerMaxAge } && (mode == "search" || choice(me.id, a.id) == null)
    }

    private fun page(list: List<Account>, c: Call): StrollResponse {
        val page = c.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        return StrollResponse(true, list.drop((page - 1) * PAGE).take(PAGE).map { SilhouetteDto(it.id, it.name, it.age(), it.bio, it.region, it.avatar, online(it.id)) }, page, null)
    }

    private fun stroll(c: Call, me: Account): Reply {
        val mode = c.query["mode"] ?: "search"
        if (mode !in setOf("app", "dashboard", "search")) throw Bad("Неизвестный режим")
        return ok(page(candidates(me, mode), c))
    }

    private fun decide(c: Call, me: Account): Reply {
        val rq = c.json(DecideRequest::class.java)
        val action = s(rq.action).takeIf { it in setOf("like", "dislike", "skip", "love") } ?: throw Bad("Неизвестное действие")
        val target = byId(rq.targetId)?.takeIf { it.id != me.id } ?: throw Bad("Анкета не найдена", 404)
        if (swipesFinished(me)) return ok(OutcomeResponse(true, "Лимит анкет на сегодня исчерпан", checkout(me), blocked = true))
        val source = s(rq.source).ifEmpty { "dashboard" }
        state.decisions += Decision(me.id, target.id, action, source, stamp())
        return ok(OutcomeResponse(true, null, finished = source == "app" && candidates(me, "app").isEmpty()))
    }

    private fun fence(c: Call): Reply {
        val a = c.query["id"]?.toIntOrNull()?.let(::byId) ?: return Reply(404, mapOf("status" to "not_found"))
        c.me?.takeIf { it.id != a.id }?.let { state.events += Event("view", it.id, a.id, today()) }
        return ok(FenceResponse("ok", a.name, a.age(), a.bio, a.avatar, online(a.id)))
    }

    // ---- chats ----
    private fun between(a: Int, b: Int) = state.messages.filter { (it.from == a && it.to == b) || (it.from == b && it.to == a) }
    private fun unread(me: Account) = state.messages.count { it.to == me.id && !it.read }

    private fun threads(me: Account): List<ThreadDto> {
        val ids = matches(me).map { it.id } + state.messages.filter { it.from == me.id || it.to == me.id }.map { if (it.from == me.id) it.to else it.from }
        return ids.distinct().mapNotNull(::byId).map { p ->
            val last = between(me.id, p.id).lastOrNull()
            ThreadDto(p.id, p.name, p.avatar, last?.content, last?.sentAt, between(me.id, p.id).count { it.to == me.id && !it.read })
        }.sortedByDescending { it.lastMessageAt.orEmpty() }
    }

    private fun alley(partnerId: String, me: Account): Reply {
        val p = partner(partnerId.toIntOrNull())
        val list = between(me.id, p.id)
        val reply = AlleyResponse(true, CounterpartDto(p.id, p.name, p.avatar, p.age(), online(p.id)),
            list.map { SlipDto(it.id, it.from, it.to, it.content, it.sentAt) })
        list.filter { it.to == me.id }.forEach { it.read = true }
        return ok(reply)
    }

    /** Delivers [content], or returns the paywall reply when a test turned the paywall on. */
    private fun send(me: Account, to: Account, content: String): OutcomeResponse? {
        if (me.paywall) return OutcomeResponse(false, "Сообщения доступны с подпиской",
            paywall = LatchDto("messages", "Нужна подписка", "Чтобы написать, оформите подписку", checkout(me)))
        typing.remove(me.id)
        state.messages += Message(state.nextId++, me.id, to.id, content, stamp())
        return null
    }

    private fun snapshot(c: Call, me: Account): Reply {
        val parts = c.parts()
        val to = partner(parts["chat_id"]?.bytes?.toString(UTF_8)?.trim()?.toIntOrNull())
        val photo = parts["photo"]?.takeIf { it.bytes.isNotEmpty() } ?: throw Bad("Фото не получено")
        if (me.paywall) return ok(send(me, to, "")!!)
        val path = store("uploads/chat", me.id, photo)
        send(me, to, "[IMG,$path]")
        return ok(GlintResponse(true, path, state.messages.last().id))
    }

    private fun store(dir: String, owner: Int, part: Part): String {
        val ext = part.file?.substringAfterLast('.', "")?.lowercase()?.takeIf { it in setOf("jpg", "jpeg", "png", "gif", "webp") } ?: "jpg"
        return "$dir/${owner}_${state.nextId++}.$ext".also { state.files[it] = part.bytes }
    }

    /** The chat's GIFs (talkGifs), shipped as files under stubs/server/gifs. */
    private fun shipped(p: String?) = p?.takeIf { it.startsWith("gifs/") && ".." !in it }?.let { File("stubs/server", it) }?.takeIf { it.isFile }?.readBytes()

    private fun mime(path: String) = when (path.substringAfterLast('.').lowercase()) {
        "png" -> "image/png"; "gif" -> "image/gif"; "webp" -> "image/webp"; "jpg", "jpeg" -> "image/jpeg"
        else -> "application/octet-stream"
    }

    // ---- today, activity, greetings, question of the day, comeback ----
    private fun advice(me: Account) = when {
        me.avatar == null -> TaleDto("Добавьте фото: анкеты с фото получают больше симпатий", "Профиль")
        me.bio.isNullOrBlank() -> TaleDto("Напишите пару строк о себе: так проще начать разговор", "Профиль")
        unread(me) > 0 -> TaleDto("Вам написали: ответьте, пока собеседник в сети", "Переписка")
        else -> TIPS[(LocalDate.now().toEpochDay() % TIPS.size).toInt()]
    }

    private fun route(me: Account): Reply {
        val got = state.decisions.filter { it.to == me.id }
        val rating = if (got.isEmpty()) "0.0" else String.format(Locale.US, "%.1f", 5.0 * got.count { it.action in setOf("like", "love") } / got.size)
        val items = got.filter { it.action in setOf("like", "love") }.map { d ->
            d.at to TrackItem(if (likes(me.id, d.from)) "match" else "like",
                if (likes(me.id, d.from)) "Взаимная симпатия: ${byId(d.from)?.name}" else "Вы понравились: ${byId(d.from)?.name}", d.at.substring(11, 16))
        } + state.messages.filter { it.to == me.id }.map { m -> m.sentAt to TrackItem("message", "Сообщение от ${byId(m.from)?.name}", m.sentAt.substring(11, 16)) }
        return ok(RouteResponse("ok", state.events.count { it.kind == "view" && it.to == me.id && it.day == today() }, rating,
            matches(me).size, likers(me).size, items.sortedByDescending { it.first }.take(10).map { it.second }, unread(me) > 0, unread(me)))
    }

    private fun wavesToday(me: Account) = state.events.count { it.kind == "wave" && it.from == me.id && it.day == today() }

    /** A woman's greeting goes to the next man she has not written to yet, up to [WAVE_LIMIT] a day. */
    private fun wave(c: Call, me: Account): Reply {
        if (me.gender != "female") throw Bad("Приветы доступны только девушкам", 403)
        val greeting = s(c.json(WaveRequest::class.java).greeting).ifEmpty { throw Bad("Выберите приветствие") }
        val sent = wavesToday(me)
        if (sent >= WAVE_LIMIT) return ok(WaveResponse(false, sent, 0, true, "Приветы на сегодня закончились"))
        val to = candidates(me, "search").firstOrNull { p -> state.messages.none { it.from == me.id && it.to == p.id } }
            ?: return ok(WaveResponse(false, sent, WAVE_LIMIT - sent, false, "Пока некому отправить привет"))
        send(me, to, greeting)?.let { return ok(WaveResponse(false, sent, WAVE_LIMIT - sent, false, it.error)) }
        state.events += Event("wave", me.id, to.id, today(), greeting)
        return ok(WaveResponse(true, sent + 1, WAVE_LIMIT - sent - 1, sent + 1 >= WAVE_LIMIT))
    }

    private fun fountain(me: Account): FountainResponse {
        val all = state.events.filter { it.kind == "answer" && it.day == today() }
        return FountainResponse(true, QUESTIONS[(LocalDate.now().toEpochDay() % QUESTIONS.size).toInt()], today(), me.region,
            all.firstOrNull { it.from == me.id }?.text,
            all.filter { it.from != me.id }.mapNotNull { e -> byId(e.from!!)?.let { TableAnswerDto(it.id, it.name, it.age(), it.avatar, e.text!!) } })
    }

    private fun comeback(me: Account): ComebackResponse {
        val cohort = if (me.gender == "female") "women" else if (me.plan == "free") "men_free" else "men_paid"
        val title = when {
            unread(me) > 0 -> "Вам написали: непрочитанных сообщений ${unread(me)}"
            likers(me).isNotEmpty() -> "Вы понравились ${likers(me).size} раз"
            else -> "Мы скучали"
        }
        val tab = if (unread(me) > 0) "MESSAGES" else if (likers(me).isNotEmpty()) "LIKES" else "SEARCH"
        return ComebackResponse(true, cohort, RecallHeroDto(title, "Новых анкет для вас: ${candidates(me, "app").size}"), false, RecallCtaDto("Вернуться к знакомствам", tab))
    }

    private fun postmark(c: Call): Reply {
        val rq = c.json(PostmarkRequest::class.java)
        if (rq.deviceHash.isNullOrBlank() && rq.refId.isNullOrBlank()) throw Bad("Пустая метка")
        state.events += Event("postmark", c.me?.id, 0, today(), rq.deviceHash, rq.refId)
        return ok(OutcomeResponse(true, null))
    }

    companion object {
        /** The seed file of people to meet. */
        val PEOPLE = File("stubs/server/people.json")
        const val PAGE = 6
        const val SWIPE_LIMIT = 10
        const val WAVE_LIMIT = 5
        const val ONLINE_MS = 60_000L
        private val STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        private fun stamp() = LocalDateTime.now().format(STAMP)
        private fun today() = LocalDate.now().toString()
        private val TIPS = listOf(
            TaleDto("Начните разговор с вопроса о том, что написано в анкете", "Переписка"),
            TaleDto("Предложите встречу, когда разговор уже идёт легко", "Свидание"),
            TaleDto("Отвечайте в течение дня: интерес быстро остывает", "Переписка"),
        )
        private val QUESTIONS = listOf(
            "Какое место в вашем городе вы бы показали на первом свидании?",
            "Что вы умеете готовить лучше всего?",
            "Какая книга или фильм изменили ваш взгляд на что-то?",
            "Как выглядит ваш идеальный выходной?",
            "О каком путешествии вы мечтаете?",
        )
        private const val POLICY = "<main><h2>Политика конфиденциальности</h2>" +
            "<h3>Какие данные мы храним</h3><ul><li>Имя, email и пароль учётной записи.</li>" +
            "<li>Пол, дату рождения, регион, рассказ о себе и фото анкеты.</li><li>Сообщения и отметки симпатии.</li></ul>" +
            "<h3>Зачем</h3><ul><li>Чтобы показывать вашу анкету и подбирать людей.</li><li>Чтобы доставлять сообщения.</li></ul>" +
            "<h3>Удаление</h3><ul><li>Аккаунт удаляется в настройках вместе с анкетой, симпатиями и перепиской.</li></ul></main>"
    }
}

/** Starts the stand-in: `[port] [pay|view] [seed] [state=<file.json>]`, e.g. `8080 pay seed`. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val mode = args.getOrNull(1)?.takeIf { it == "pay" || it == "view" } ?: "pay"
    val state = args.firstOrNull { it.startsWith("state=") }?.substringAfter('=')?.let(::File)
    val backend = StandInBackend(port, mode, StandInBackend.PEOPLE.takeIf { "seed" in args }, state)
    println("Stand-in backend on ${backend.url} (mode $mode); set -Dpair.server=${backend.url}. Ctrl+C stops it.")
    Thread.currentThread().join()
}
