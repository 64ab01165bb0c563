package zenrilin.easyenglish;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class APIClient {

    /**
     * Register and UpdateProfile are built from BASE_URL when the class loads, so reassigning
     * BASE_URL later leaves them unchanged. The host root of these URLs is read once, at that
     * same moment, from the system property easyenglish.server (for example
     * http://127.0.0.1:8080/ for the server in stubs/server), so set it before this class loads.
     */
    private static final String SERVER = System.getProperty("easyenglish.server", "https://api.learning.example/");
    public static String BASE_URL =SERVER+"Mobile_api/";
    public static String Register =BASE_URL+"login_data";
    public static String UpdateProfile=BASE_URL+"update_profile_info";
    public static String Img_Path=SERVER+"asset/docs/articles/";
    public static String Captcha_Path=SERVER+"asset/docs/captcha/";
    public static String Audio_Path=SERVER+"asset/docs/listening_audio/";
    public static String Prof_Path="";

    public static Retrofit getClient() {

        okhttp3.logging.HttpLoggingInterceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor();
        interceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

        // Interceptors run in the order added; this one copies each request with its own method
        // and body before the logging interceptor sees it.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(new okhttp3.Interceptor() {
                    @Override
                    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
                        Request original = chain.request();
                        Request.Builder requestBuilder = original.newBuilder()
                                .method(original.method(), original.body());

                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(interceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // BASE_URL ends in a slash so the bare endpoint names in APIInterface, such as login_data,
        // join it as path segments.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(okClient)
                .build();
    }
}
