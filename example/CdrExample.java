/*
 * Posts four sample call records to the CDR server whose base URL is the first argument, then runs
 * three queries and prints each reply's status code and body as JSON.
 */
import com.google.gson.Gson;
import com.obroro.apphost.commons.entity.dto.JCDRDto;
import com.obroro.apphostcdrclient.JCdrAPI;
import com.obroro.apphostcdrclient.service.impl.JCdrService;

import java.io.IOException;

import retrofit2.Response;

public class CdrExample {

    public static void main(String[] args) throws IOException {
        JCdrService service = new JCdrAPI(args[0]).getCdrService();
        long now = System.currentTimeMillis();
        String[][] calls = {{"100", "200", "in"}, {"200", "300", "out"}, {"300", "100", "in"}, {"100", "300", "out"}};
        for (int i = 0; i < calls.length; i++) {
            JCDRDto cdr = new JCDRDto();
            cdr.setSrc(calls[i][0]);
            cdr.setDst(calls[i][1]);
            cdr.setType(calls[i][2]);
            // Call i starts i minutes after now and is answered five seconds later, so call 2
            // starts at now + 120000 and is answered at now + 125000.
            cdr.setDateTime(now + i * 60_000L);
            cdr.setAnswer(now + i * 60_000L + 5_000L);
            cdr.setSync(i == 2);
            print("post " + i, service.postCdrAsterisk(cdr));
        }
        print("tickets not synced, from the second call on", service.findCdrAsterisk(now + 60_000L, false));
        print("trace of 100, type in", service.findCdrPbx("100", null, "in"));
        print("extensions", service.getExtensions());
    }

    private static void print(String what, Response<?> response) {
        // Retrofit gives a null body for an unsuccessful response, which Gson writes as null.
        System.out.println(what + ": " + response.code() + " " + new Gson().toJson(response.body()));
    }
}
