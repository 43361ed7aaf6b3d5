/*
 * Retrofit interface declaring calls to a CDR service: two GET lookups that return lists of
 * JCDRDto wrapped in JResponse, and one POST. Each method only builds a Call, which the caller
 * must execute or enqueue.
 */
package com.obroro.apphostcdrclient;

import com.obroro.apphost.commons.api.response.JResponse;
import com.obroro.apphost.commons.entity.dto.JCDRAsteriskDto;
import com.obroro.apphost.commons.entity.dto.JCDRDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ICdrAPI {

    /**
     * Retrofit leaves out any query parameter passed as null.
     */
    @GET("cdr/api/v1/cdr_asterisk/ticket")
    Call<JResponse<List<JCDRDto>>> findCdrAsterisk(
            @Query("id") Long id, @Query("dateTime") Long dateTime);

    @GET("cdr/api/v1/cdr_pbx/trace")
    Call<JResponse<List<JCDRDto>>> findCdrPbx(
            @Query("cdrDstSrc") String cdrDstSrc, @Query("cdrAnswer") Long cdrAnswer,
            @Query("cdrType") String cdrType);

    /**
     * Sends the DTO as the request body through the Retrofit converter and expects the resulting
     * record back.
     */
    @POST("cdr/api/v1/cdr_asterisk")
    Call<JResponse<JCDRAsteriskDto>> postCdrAsterisk(@Body JCDRAsteriskDto cdrAsDto);
}
