package com.lansafen.test.api;

import com.lansafen.test.ads.model.ApiResponse;
import com.lansafen.test.data.model.SoundResponse;
import com.lansafen.test.model.response.UploadResponse;
import com.lansafen.test.model.response.VideoResponse;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The template server's calls. Lists are paged by the ids already shown: the server leaves them
 * out of the next page.
 */
public interface ApiService {

    /** The categories and a page of videos of every category. */
    @GET("home")
    Observable<ApiResponse> getHomeData(@Query("sort_by") String sortBy, @Query("ids") String shownIds, @Query("cat_id") String catId);

    /** A page of one category's videos. */
    @GET("videos")
    Observable<ApiResponse> getVideos(@Query("sort_by") String sortBy, @Query("ids") String shownIds, @Query("cat_id") String catId);

    /** A page of the videos whose title holds the query; pages count from 1. */
    @GET("search")
    Observable<VideoResponse> searchVideos(@Query("query") String query, @Query("page") String page);

    /** The sound categories with their songs. */
    @GET("sounds")
    Call<SoundResponse> getSounds(@Query("token") String token);

    /** Uploads one video, sent as the multipart part named "video". */
    @Multipart
    @POST("upload")
    Observable<UploadResponse> uploadVideo(@Part MultipartBody.Part video);
}
