/*
 * Checks the CDR client against a MockWebServer: each test queues canned replies, calls the
 * service, then asserts on the parsed body and on the method, path, query or JSON body that the
 * server recorded. Replies go out in the order they were queued and requests come back in the
 * order they were sent, so each test queues its replies in the order of its calls. Every test
 * builds the client afresh on a new server with the base path /base/, so the recorded paths also
 * show that service paths resolve under the base. The callback forms are checked through Result,
 * which turns a callback into a future the test can wait on.
 */
package com.obroro.apphostcdrclient.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obroro.apphost.commons.entity.dto.JCDRDto;
import com.obroro.apphostcdrclient.JCdrAPI;
import com.obroro.apphostcdrclient.dto.JExtensionDto;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JCdrServiceTest {

    /**
     * One stored CDR with every field set; assertCdr checks exactly these values after parsing.
     */
    private static final String CDRS = "[{\"src\":\"100\",\"dst\":\"200\",\"dateTime\":5,\"answer\":7,\"type\":\"in\",\"sync\":true}]";

    private final MockWebServer server = new MockWebServer();
    private JCdrService service;

    @Before
    public void setUp() throws IOException {
        server.start();
        // The base URL ends in a slash, so the service paths land under /base/ instead of
        // replacing it.
        service = new JCdrAPI(server.url("/base/").toString()).getCdrService();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private void reply(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    private String path() throws InterruptedException {
        // takeRequest blocks until the next recorded request arrives, so one call per service call
        // keeps requests and assertions in step.
        return server.takeRequest().getPath();
    }

    private static void assertCdr(JCDRDto cdr) {
        // Joining the fields into one string makes a mismatch show every field at once.
        assertEquals("100 200 5 7 in true", cdr.getSrc() + " " + cdr.getDst() + " " + cdr.getDateTime() + " "
                + cdr.getAnswer() + " " + cdr.getType() + " " + cdr.isSync());
    }

    @Test
    public void postCdrAsteriskSendsTheCdrAsJson() throws Exception {
        reply("true");
        JCDRDto cdr = new JCDRDto();
        cdr.setSrc("100");
        cdr.setDateTime(5L);

        assertEquals(Boolean.TRUE, service.postCdrAsterisk(cdr).body());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /base/cdr/api/v1/cdr_asterisk", request.getMethod() + " " + request.getPath());
        // The unset dst, answer and type are left out of the JSON, while the primitive sync still
        // goes out as false.
        assertEquals("{\"src\":\"100\",\"dateTime\":5,\"sync\":false}", request.getBody().readUtf8());
    }

    @Test
    public void findCdrAsteriskOmitsANullDateTimeButSendsSync() throws Exception {
        reply("[]");
        reply(CDRS);

        // A null dateTime drops that query parameter entirely rather than sending it empty.
        assertTrue(service.findCdrAsterisk(null, false).body().isEmpty());
        assertEquals("/base/cdr/api/v1/cdr_asterisk/ticket?sync=false", path());
        assertCdr(service.findCdrAsterisk(5L, true).body().get(0));
        assertEquals("/base/cdr/api/v1/cdr_asterisk/ticket?dateTime=5&sync=true", path());
    }

    @Test
    public void findCdrPbxSendsItsFilters() throws Exception {
        reply(CDRS);
        reply("[]");

        assertCdr(service.findCdrPbx("100", 7L, "in").body().get(0));
        assertEquals("/base/cdr/api/v1/cdr_pbx/trace?cdrDstSrc=100&cdrAnswer=7&cdrType=in", path());
        // The reply here is the empty list queued second; only the path is checked.
        service.findCdrPbx("100", null, "in");
        assertEquals("/base/cdr/api/v1/cdr_pbx/trace?cdrDstSrc=100&cdrType=in", path());
    }

    @Test
    public void getExtensionsListsThem() throws Exception {
        reply("[{\"extension\":\"100\"},{\"extension\":\"200\"}]");

        assertEquals("200", service.getExtensions().body().get(1).getExtension());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET /base/cdr/api/v1/extensions", request.getMethod() + " " + request.getPath());
    }

    /** Holds the Response or the failure that a callback form delivers. */
    private static class Result<T> extends CompletableFuture<Object> implements Callback<T> {
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Completing with the Response, or with the Throwable on failure, lets a caller tell
            // the two apart; a future completes only once, so only the first outcome counts.
            complete(response);
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            complete(t);
        }

        T body() throws Exception {
            // Waits at most ten seconds; if the call failed, casting the Throwable to Response
            // throws ClassCastException, which fails the test.
            return ((Response<T>) get(10, TimeUnit.SECONDS)).body();
        }
    }

    @Test
    public void callbackFormsDeliverTheParsedBody() throws Exception {
        reply("true");
        reply(CDRS);
        reply(CDRS);
        reply("[{\"extension\":\"100\"}]");
        Result<Boolean> posted = new Result<>();
        Result<List<JCDRDto>> tickets = new Result<>();
        Result<List<JCDRDto>> trace = new Result<>();
        Result<List<JExtensionDto>> extensions = new Result<>();

        // Each callback call is awaited before the next one starts, so the four queued replies are
        // served in this order.
        service.postCdrAsterisk(new JCDRDto(), posted);
        assertEquals(Boolean.TRUE, posted.body());
        service.findCdrAsterisk(null, true, tickets);
        assertCdr(tickets.body().get(0));
        service.findCdrPbx("100", null, null, trace);
        assertCdr(trace.body().get(0));
        service.getExtensions(extensions);
        assertEquals("100", extensions.body().get(0).getExtension());
    }

    @Test
    public void anHttpErrorGivesAnUnsuccessfulResponseWithNoBody() throws Exception {
        // The body [] is still sent, but for a non-2xx code Retrofit gives no parsed body, so
        // body() is null.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("[]"));

        Response<List<JExtensionDto>> response = service.getExtensions();
        assertEquals("500 null", response.code() + " " + response.body());
    }

    @Test
    public void aServerThatIsNotThereFailsBothForms() throws Exception {
        // With the server shut down the connection fails: the blocking form throws IOException and
        // the callback form passes it to onFailure.
        server.shutdown();
        try {
            service.getExtensions();
            fail("no IOException");
        } catch (IOException expected) {
        }
        Result<List<JExtensionDto>> result = new Result<>();
        service.getExtensions(result);
        // Result completes with the Throwable here, so get is used instead of body, which would
        // fail on the cast.
        assertTrue(result.get(10, TimeUnit.SECONDS) instanceof IOException);
    }
}
