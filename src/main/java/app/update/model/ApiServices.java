package app.update.model;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * The update api. Its base url is the setting given to create.
 */
public interface ApiServices {
    @GET("update")
    Call<UpdateInfo> checkUpdate();

    static ApiServices create(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiServices.class);
    }
}
