/*
 * Declares the CDR server's HTTP endpoints as Retrofit methods, each returning an unexecuted Call.
 * Paths are relative to the base URL, and request bodies and responses are mapped by the converter
 * the caller installs.
 */
package com.obroro.apphostcdrclient.service;

import com.obroro.apphost.commons.entity.dto.JCDRDto;
import com.obroro.apphostcdrclient.dto.JExtensionDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ICdrAPI {

    @POST("cdr/api/v1/cdr_asterisk")
    Call<Boolean> postCdrAsterisk(@Body JCDRDto cdrAsDto);

    @GET("cdr/api/v1/cdr_asterisk/ticket")
    Call<List<JCDRDto>> findCdrAsterisk(@Query("dateTime") Long dateTime, @Query("sync") boolean sync);

    @GET("cdr/api/v1/cdr_pbx/trace")
    Call<List<JCDRDto>> findCdrPbx(@Query("cdrDstSrc") String cdrDstSrc, @Query("cdrAnswer") Long cdrAnswered, @Query("cdrType") String cdrType);

    @GET("cdr/api/v1/extensions")
    Call<List<JExtensionDto>> getExtensions();
}
