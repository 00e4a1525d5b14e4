/*
 * Declares the backend's Retrofit endpoints. Each suspend function maps to one relative PHP path
 * resolved against the client's base URL and returns the raw Response, so callers check
 * isSuccessful and can read failures with errorBodyMessage. Request bodies are serialized by the
 * Retrofit instance's converter, while multipart uploads send a file part plus form fields.
 * Several paths are shared by a GET and a POST method with different bodies and reply types.
 */
package lorvilia.pair.post

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface PostApi {

    @GET("porch.php")
    suspend fun gateCheck(): Response<KnockReply>

    @POST("porch.php")
    suspend fun knock(@Body body: KnockRequest): Response<KnockReply>

    @GET("exchange.php")
    suspend fun exchangeKey(@Query("sid") sid: String): Response<KnockReply>

    @POST("inscribe.php")
    suspend fun inscribe(@Body body: InscribeRequest): Response<KnockReply>

    @POST("nest.php")
    suspend fun nest(@Body body: NestRequest): Response<KnockReply>

    @GET("fountain.php")
    suspend fun fountainAsk(): Response<FountainResponse>

    @POST("fountain.php")
    suspend fun saveFountainAnswer(@Body body: FountainAnswerRequest): Response<OutcomeResponse>

    @POST("ballot.php")
    suspend fun savePoll(@Body body: PollRequest): Response<PollResponse>

    @GET("horizon.php")
    suspend fun vista(): Response<VistaResponse>

    /**
     * This has the same path as alleys(); the partner_id query selects the single-partner reply
     * type.
     */
    @GET("alley.php")
    suspend fun alley(@Query("partner_id") partnerId: Int): Response<AlleyResponse>

    @GET("alley.php")
    suspend fun alleys(): Response<AlleysResponse>

    /**
     * The defaults send page=1 and mode=search, and Retrofit always adds both queries because the
     * parameters are non-null.
     */
    @GET("stroll.php")
    suspend fun stroll(
        @Query("page") page: Int = 1,
        @Query("mode") mode: String = "search"
    ): Response<StrollResponse>

    @GET("block.php")
    suspend fun block(@Query("page") page: Int = 1): Response<StrollResponse>

    @POST("till.php")
    suspend fun tillLink(): Response<TillResponse>

    @GET("return.php")
    suspend fun comeback(): Response<ComebackResponse>

    @GET("pulse.php")
    suspend fun pulse(): Response<PulseResponse>

    @Multipart
    @POST("snapshot.php")
    suspend fun uploadSnapshot(
        @Part photo: MultipartBody.Part,
        @Part("chat_id") chatId: RequestBody,
    ): Response<GlintResponse>

    @GET
    suspend fun alleyState(@Url url: String): Response<AlleyStateResponse>

    @GET
    suspend fun overFence(@Url url: String): Response<FenceResponse>

    @GET("route.php")
    suspend fun route(): Response<RouteResponse>

    @POST("wave.php")
    suspend fun wave(@Body body: WaveRequest): Response<WaveResponse>

    @GET("rates.php")
    suspend fun rates(): Response<RatesResponse>

    @GET("bond.php")
    suspend fun bonds(): Response<BondsResponse>

    @POST("postmark.php")
    suspend fun postmark(@Body body: PostmarkRequest): Response<OutcomeResponse>

    @POST("decide.php")
    suspend fun decide(@Body body: DecideRequest): Response<OutcomeResponse>

    @GET("ledger.php")
    suspend fun ledger(): Response<LedgerResponse>

    @POST("whisper.php")
    suspend fun whisper(@Body body: SlipRequest): Response<OutcomeResponse>

    @POST("whisper_open.php")
    suspend fun whisperOpen(@Body body: SlipRequest): Response<OutcomeResponse>

    @GET("poster.php")
    suspend fun myPoster(): Response<PosterResponse>

    @POST("poster.php")
    suspend fun savePoster(@Body body: SavePosterRequest): Response<KnockReply>

    @POST("leave.php")
    suspend fun walkOut(): Response<OutcomeResponse>

    @POST("vanish.php")
    suspend fun vanishAccount(@Body body: VanishRequest): Response<OutcomeResponse>

    /**
     * The default is an absolute address, so the base URL is ignored; ResponseBody is unparsed
     * content the caller must read and close.
     */
    @GET
    suspend fun configSheet(
        @Url url: String = "https://backend.example/site_config.php"
    ): Response<ResponseBody>

    @GET
    suspend fun policyHtml(
        @Url url: String = "https://backend.example/policy.php"
    ): Response<ResponseBody>

    /**
     * Only the image part is sent, and as with uploadSnapshot it must name itself.
     */
    @Multipart
    @POST("portrait.php")
    suspend fun uploadPortrait(
        @Part photo: MultipartBody.Part,
    ): Response<PortraitResponse>
}
