package zenrilin.easyenglish;

import i.b0;
import i.d0;
import i.z;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import l.w;

public class APIClient {

    /**
     * Register and UpdateProfile are built from BASE_URL when the class loads, so reassigning
     * BASE_URL later leaves them unchanged.
     */
    public static String BASE_URL ="https://api.learning.example/Mobile_api/";
    public static String Register =BASE_URL+"login_data";
    public static String UpdateProfile=BASE_URL+"update_profile_info";
    public static String Img_Path="https://api.learning.example/asset/docs/articles/";
    public static String Captcha_Path="https://api.learning.example/asset/docs/captcha/";
    public static String Audio_Path="https://api.learning.example/asset/docs/listening_audio/";
    public static String Prof_Path="";

    public static w getClient() {

        i.k0.a_2 interceptor = new i.k0.a_2();
        interceptor.setLevel(i.k0.a_2.a_3.BASIC);
        w retrofit = null;

        // Interceptors run in the order added; this one copies each request with its own method
        // and body before the logging interceptor sees it.
        z okClient = new z.a_2()
                .addInterceptor(new i.w() {
                    @Override
                    public d0 intercept(i.w.a_2 chain) throws IOException {
                        b0 original = chain.request();
                        b0.a_2 requestBuilder = original.newBuilder()
                                .method(original.method(), original.body());

                        b0 request = requestBuilder.build();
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
        retrofit = new w.b_2()
                .baseUrl(BASE_URL)
                .addConverterFactory(l.b0.a.a_2.create())
                .client(okClient)
                .build();

        return retrofit;
    }
}
