/*
 * Declares the app's REST endpoints as a Retrofit interface, together with static helpers that
 * turn refused responses into toasts or dialogs. getInstance hands out a service built by the
 * nested Holder. Holder rebuilds the service when the mi.api.host property changes, adds the
 * member token to each request through an OkHttp interceptor and posts callbacks to the main
 * looper. It also parses and caches each refused response's error body, so both code and message
 * can be read from it. TextPartConverterFactory is registered before Gson, so String multipart
 * parts go out unquoted.
 */
package com.elvavik.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.daltavia.model.ApiResult;
import com.daltavia.model.CashInstruction;
import com.daltavia.model.Configuration;
import com.daltavia.model.Conversation;
import com.daltavia.model.Cupid;
import com.daltavia.model.Follow;
import com.daltavia.model.Moment;
import com.daltavia.model.Team;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.MiApplication;
import com.elvavik.common.CommonDefine;
import com.elvavik.network.response.RemindResponse;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's API. The base URL is the system property "mi.api.host" (default
 * http://localhost:8080/); every request carries the signed-in member's token in the "user_token"
 * header. Callbacks run on the main thread. A refused request answers a non-2xx status with
 * {"code": int, "message": String}; code 1001 means too few roses, 1002 means the video
 * authentication is missing.
 */
public interface MiApi {

    /**
     * Values of the error body's code field that makeTextBuyRosesOrVideoAuth turns into dialogs.
     */
    int CODE_NO_ROSES = 1001;
    int CODE_VIDEO_AUTH = 1002;

    /**
     * The host property is read on every call, so changing it at runtime takes effect on the next
     * call.
     */
    static MiApi getInstance() {
        return Holder.get();
    }

    // ---- conversations ----

    @GET("api/conversations/search")
    Call<Conversation> searchConversation(@Query("member_id") String memberId, @Query("target_id") String targetId);

    @FormUrlEncoded
    @POST("api/conversations/free_chat")
    Call<Conversation> postFreeChat(@Field("member_id") String memberId, @Field("target_id") String targetId);

    @GET("api/conversations/unread")
    Call<List<Conversation>> getUnreadMsgs();

    // ---- members ----

    @GET("api/members/me")
    Call<V2Member> getMyInfo();

    /**
     * scene and videoRoomId are query parameters, and Retrofit drops a null query, so either may
     * be null.
     */
    @GET("api/members/{id}")
    Call<V2Member> getMemberInfo(@Path("id") String targetId, @Query("scene") String scene, @Query("video_room_id") String videoRoomId);

    @FormUrlEncoded
    @POST("api/follows")
    Call<Follow> follow(@Field("target_id") String targetId, @Field("member_id") String memberId);

    @GET("api/members/{id}/remind")
    Call<RemindResponse> getRemind(@Path("id") String memberId);

    @POST("api/sweetheart/release")
    Call<ApiResult> releaseSweetheart();

    @FormUrlEncoded
    @POST("api/reports")
    Call<ApiResult> report(@Field("target_id") String targetId, @Field("reason") String reason, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/defriends")
    Call<ApiResult> defriend(@Field("target_id") String targetId);

    // ---- cupids ----

    @GET("api/cupids")
    Call<List<Cupid>> getMatchMakerList(@Query("member_id") String memberId, @Query("page") int page);

    @GET("api/cupids/{id}")
    Call<Cupid> cupid(@Path("id") String cupidId, @Query("member_id") String memberId);

    // ---- video invites ----

    @FormUrlEncoded
    @POST("api/video_invites/matchmaker")
    Call<ApiResult> matchmakerVideoInvite(@Field("member_id") String memberId, @Field("invite_ids[]") List<String> inviteIds,
                                          @Field("is_free") boolean isFree, @Field("video_room_id") int videoRoomId);

    @FormUrlEncoded
    @POST("api/video_invites/cupid")
    Call<VideoRoom> generalUserInviteVideo(@Field("member_id") String memberId, @Field("target_id") String targetId);

    @FormUrlEncoded
    @POST("api/video_blind_date_requests")
    Call<VideoBlindDateRequest> sendChatVideoLiveInvite(@Field("member_id") String memberId, @Field("target_id") String targetId,
                                                        @Field("scene_type") String sceneType, @Field("video_room_id") String videoRoomId);

    /**
     * inviteId fills the {id} path segment, while the member and type travel as form fields.
     */
    @FormUrlEncoded
    @POST("api/video_blind_date_requests/{id}/result")
    Call<VideoBlindDateRequest> postChatVideoInviteResult(@Path("id") String inviteId, @Field("member_id") String memberId, @Field("type") String type);

    // ---- moments ----

    @GET("api/moments")
    Call<List<Moment>> getMoments(@Query("moment_id") int momentId);

    /**
     * A text-only moment sent as a form post; creatMoment sends the same path as multipart when
     * there are files.
     */
    @FormUrlEncoded
    @POST("api/moments")
    Call<Moment> creatMoments(@Field("content") String content);

    /**
     * content goes through TextPartConverterFactory as plain text, and each MultipartBody.Part in
     * the list is added as its own part.
     */
    @Multipart
    @POST("api/moments")
    Call<Moment> creatMoment(@Part("content") String content, @Part ArrayList<MultipartBody.Part> parts);

    /**
     * A DELETE request with the id in the path and no body.
     */
    @DELETE("api/moments/{id}")
    Call<Moment> deleteMoment(@Path("id") String momentId);

    @FormUrlEncoded
    @POST("api/moments/{id}/praise")
    Call<Moment> praiseMoment(@Path("id") String momentId, @Field("operate") String operate);

    // ---- rooms ----

    @GET("api/rooms")
    Call<List<Room>> getRooms(@Query("member_id") String memberId, @Query("page") int page);

    @GET("api/video_rooms/{id}")
    Call<VideoRoom> getVideoRoomInfo(@Path("id") String roomId, @Query("member_id") String memberId, @Query("type") int type);

    @FormUrlEncoded
    @POST("api/video_rooms/{id}/roles")
    Call<RoomRole> setVideoRoomRole(@Path("id") String roomId, @Field("member_id") String memberId,
                                    @Field("role") String role, @Field("status") String status);

    @FormUrlEncoded
    @POST("api/video_rooms/{id}/gags")
    Call<RoomRole> gagFromVideoRoom(@Path("id") String roomId, @Field("member_id") String memberId, @Field("length") int length);

    @FormUrlEncoded
    @POST("api/video_rooms/{id}/kick")
    Call<ApiResult> kickFromVideoRoom(@Path("id") String roomId, @Field("member_id") String memberId);

    // ---- gifts ----

    @GET("api/gifts")
    Call<List<Gift>> getGifts();

    /** sceneId: the team or video room the gift is sent in; null leaves the field out. */
    @FormUrlEncoded
    @POST("api/gifts/send")
    Call<Gift> sendGift(@Field("target_id") String targetId, @Field("gift_id") String giftId, @Field("scene") String scene,
                        @Field("scene_id") String sceneId);

    // ---- teams ----

    @GET("api/teams/{id}")
    Call<Team> getTeam(@Path("id") String teamId);

    @POST("api/teams/{id}/leave")
    Call<ApiResult> leaveTeam(@Path("id") String teamId);

    // ---- misc ----

    @GET("api/configuration")
    Call<Configuration> getConfiguration();

    @GET("api/cash/instructions")
    Call<CashInstruction> getInstructions();

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    // ---- replies shown to the member ----

    /**
     * Toasts the message of a refused request.
     */
    static void makeText(Context context, Response<?> response) {
        // Falls back to the fixed failure text when the error body has no message.
        Toast.makeText(context, Holder.message(response, "请求失败"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Toasts the message of a refused request, or its HTTP status when it has none.
     */
    static void makeErrorText(Context context, Response<?> response) {
        // Example: a 500 with no parseable body shows the failure text followed by :500.
        Toast.makeText(context, Holder.message(response, "请求失败:" + response.code()), Toast.LENGTH_SHORT).show();
    }

    /**
     * Toasts a failed call: the given text followed by the failure's own message.
     */
    static void makeExceptionText(Context context, String message, Throwable t) {
        // A null throwable, or one with no message, leaves only the given text.
        Toast.makeText(context, message + (t != null && t.getMessage() != null ? t.getMessage() : ""), Toast.LENGTH_SHORT).show();
    }

    /**
     * Too few roses (1001): the buy-roses dialog with the given text, counted under statKey
     * ("event%page") when given. Missing video authentication (1002): the video-auth dialog.
     * Anything else: the refusal's message.
     */
    static void makeTextBuyRosesOrVideoAuth(Context context, String statKey, String message, Response<?> response) {
        // code falls back to the HTTP status when the body has none; HTTP statuses stay below 600,
        // so 1001 and 1002 can only come from the body.
        int code = Holder.code(response);
        if (code == CODE_NO_ROSES) {
            // Example: send_gift%page_moment counts the event send_gift on the page page_moment.
            // The split limit of 2 keeps any later % in the page part, and a key without % is not
            // counted.
            if (statKey != null && statKey.contains("%")) {
                String[] keys = statKey.split("%", 2);
                StatUtil.count(context, keys[0], keys[1]);
            }
            Holder.showDialog(context, message, "购买玫瑰");
        } else if (code == CODE_VIDEO_AUTH) {
            // The dialog text here comes from the body's message, or is empty when there is none,
            // rather than from the message argument.
            Holder.showDialog(context, Holder.message(response, ""), "去认证");
        } else {
            makeText(context, response);
        }
    }

    /**
     * Too few roses (1001): the buy-roses dialog with the given text. Anything else: the
     * refusal's message.
     */
    static void makeTextWithBuyRosesDialog(Context context, CharSequence content, Object unused, Response<?> response) {
        // Any other code, including 1002, falls to the plain toast.
        if (Holder.code(response) == CODE_NO_ROSES) {
            Holder.showDialog(context, content, "购买玫瑰");
        } else {
            makeText(context, response);
        }
    }

    /**
     * Keeps the service for the current base URL and reads refusals.
     */
    final class Holder {
        /**
         * api and host are only read and written inside the synchronized get.
         */
        private static MiApi api;
        private static String host;

        private Holder() {
        }

        static synchronized MiApi get() {
            String current = System.getProperty("mi.api.host", "http://localhost:8080/");
            // Rebuilt only on first use or when the property differs from the host the current
            // service was built for.
            if (api == null || !current.equals(host)) {
                // Each callback is posted to this main-looper Handler rather than run on OkHttp's
                // thread, so onResponse and onFailure may update views.
                final Handler handler = new Handler(Looper.getMainLooper());
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor() {
                            @Override
                            public okhttp3.Response intercept(Chain chain) throws IOException {
                                // The token is read on each request, so a new sign-in applies to a
                                // service that is already built; with no stored token the header
                                // is sent empty.
                                String token = MiApplication.getInstance()
                                        .getSharedPreferences("daltavia", Context.MODE_PRIVATE)
                                        .getString(CommonDefine.USER_TOKEN, "");
                                // header() replaces any user_token header already set on the call.
                                Request request = chain.request().newBuilder().header("user_token", token).build();
                                return chain.proceed(request);
                            }
                        })
                        .build();
                // Converter factories are asked in order, so the plain-text factory sees String
                // parts first and Gson handles everything else.
                api = new Retrofit.Builder()
                        .baseUrl(current)
                        .client(client)
                        .callbackExecutor(new Executor() {
                            @Override
                            public void execute(Runnable command) {
                                handler.post(command);
                            }
                        })
                        .addConverterFactory(new TextPartConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(MiApi.class);
                // Recorded only after the build succeeds, so the next get compares against the
                // host actually in use.
                host = current;
            }
            return api;
        }

        // errorBody() can be read only once, so the parsed refusal is kept per response.
        private static final Map<Response<?>, JsonObject> errors = new WeakHashMap<>();

        /**
         * The refusal's {"code","message"} body, or null when it has none.
         */
        private static synchronized JsonObject error(Response<?> response) {
            // A cached null also counts as present, so a body that failed to parse is not read a
            // second time.
            if (!errors.containsKey(response)) {
                JsonObject error = null;
                try {
                    ResponseBody body = response.errorBody();
                    if (body != null) {
                        // This reads the body's stream to the end, which is why the parsed result
                        // must be cached.
                        error = new Gson().fromJson(body.string(), JsonObject.class);
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or is JSON but not an object, ends up as null, and
                    // callers then use their fallbacks.
                    error = null;
                }
                // WeakHashMap lets an entry go once its Response is no longer referenced
                // elsewhere.
                errors.put(response, error);
            }
            return errors.get(response);
        }

        static int code(Response<?> response) {
            JsonObject error = error(response);
            // Example: the body {"code":1001} gives 1001, and a 403 with an empty body gives 403.
            return error != null && error.has("code") ? error.get("code").getAsInt() : response.code();
        }

        static String message(Response<?> response, String fallback) {
            JsonObject error = error(response);
            // Example: {"message":"x"} gives x, and a body without a message gives the fallback
            // passed in.
            return error != null && error.has("message") ? error.get("message").getAsString() : fallback;
        }

        /**
         * Buying roses and the video authentication are not part of this app: the dialog, whose
         * buttons only close it, is where those paths end.
         */
        static void showDialog(Context context, CharSequence content, String positive) {
            // Built with the no-title confirm type and null for the other arguments; only its text
            // and button labels are set here.
            CustomDialog dialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, null);
            dialog.textContent.setText(content);
            dialog.btnNegative.setText("取消");
            dialog.btnPositive.setText(positive);
        }
    }

    /**
     * Sends a String multipart part as plain text (Gson would quote it).
     */
    final class TextPartConverterFactory extends Converter.Factory {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next factory, Gson, for every non-String type.
            if (type != String.class) {
                return null;
            }
            for (Annotation annotation : parameterAnnotations) {
                // Only @Part parameters are handled here, so a String sent as @Body still goes to
                // Gson.
                if (annotation instanceof Part) {
                    return new Converter<String, RequestBody>() {
                        @Override
                        public RequestBody convert(String value) {
                            // Example: the content hello is sent as the bytes hello with a
                            // text/plain type, where Gson would send it wrapped in quotes.
                            return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value);
                        }
                    };
                }
            }
            return null;
        }
    }
}
