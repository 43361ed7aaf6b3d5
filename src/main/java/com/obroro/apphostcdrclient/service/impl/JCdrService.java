/*
 * Wraps each CDR endpoint in a pair of methods. One runs the call on the calling thread and
 * returns the raw Response, and the other queues it and reports through a callback. Non-2xx status
 * codes come back as Responses rather than exceptions, so callers must check isSuccessful.
 */
package com.obroro.apphostcdrclient.service.impl;

import com.obroro.apphost.commons.entity.dto.JCDRDto;
import com.obroro.apphostcdrclient.dto.JExtensionDto;
import com.obroro.apphostcdrclient.service.ICdrAPI;

import java.io.IOException;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class JCdrService {

    private final ICdrAPI cdrAPI;

    public JCdrService(ICdrAPI cdrAPI) {
        this.cdrAPI = cdrAPI;
    }

    /**
     * execute blocks until the server answers or a timeout expires, and network failures surface
     * as IOException.
     */
    public Response<List<JCDRDto>> findCdrAsterisk(Long dateTime, boolean sync) throws IOException {
        return cdrAPI.findCdrAsterisk(dateTime, sync).execute();
    }

    /**
     * enqueue returns at once, and Retrofit later invokes the callback's onResponse or onFailure
     * from a background thread.
     */
    public void findCdrAsterisk(Long dateTime, boolean sync, Callback<List<JCDRDto>> callback) {
        cdrAPI.findCdrAsterisk(dateTime, sync).enqueue(callback);
    }


    public Response<List<JCDRDto>> findCdrPbx(String cdrDstSrc, Long cdrAnswer, String cdrType) throws IOException {
        return cdrAPI.findCdrPbx(cdrDstSrc, cdrAnswer, cdrType).execute();
    }

    public void findCdrPbx(String cdrDstSrc, Long cdrAnswer, String cdrType, Callback<List<JCDRDto>> callback) {
        cdrAPI.findCdrPbx(cdrDstSrc, cdrAnswer, cdrType).enqueue(callback);
    }

    public Response<Boolean> postCdrAsterisk(JCDRDto asDto) throws IOException {
        return cdrAPI.postCdrAsterisk(asDto).execute();
    }

    public void postCdrAsterisk(JCDRDto asDto, Callback<Boolean> callback) {
        cdrAPI.postCdrAsterisk(asDto).enqueue(callback);
    }

    public Response<List<JExtensionDto>> getExtensions() throws IOException {
        return cdrAPI.getExtensions().execute();
    }

    public void getExtensions(Callback<List<JExtensionDto>> callback) {
        cdrAPI.getExtensions().enqueue(callback);
    }
}
