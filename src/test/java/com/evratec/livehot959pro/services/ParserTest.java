/*
 * Tests both playlist parsers against a local HTTP server that is started fresh for each test.
 * Paths ending in .m3u get a fixed M3U body and all other paths get a fixed PLS body. Paths under
 * /missing get status 404. The parsers are expected to return stream URLs in playlist order
 * followed by the playlist URL itself, and only the input when it cannot be read.
 */
package com.evratec.livehot959pro.services;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ParserTest {

    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The M3U body mixes # lines with a URL carrying leading spaces, so the expected list
            // checks skipping and trimming.
            byte[] body = (path.endsWith(".m3u")
                    ? "#EXTM3U\n#EXTINF:-1,Live\nhttp://a.example/1.mp3\n  http://b.example/2.mp3\n"
                    : "[playlist]\nFile1=http://a.example/1\nTitle1=Live\nFile2=http://b.example/2\n")
                    .getBytes();
            // A 404 still sends a parsable body, so the missing cases expect the parser to ignore
            // content on that status.
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A zero delay stops the server at once, before the next test binds its own.
        server.stop(0);
    }

    @Test
    public void m3uGivesStreamsInOrderThenPlaylist() {
        assertEquals(Arrays.asList("http://a.example/1.mp3", "http://b.example/2.mp3", base + "/live.m3u"),
                new ParserM3U().getRawUrl(base + "/live.m3u"));
    }

    @Test
    public void plsGivesFilesCutAtHttpThenPlaylist() {
        assertEquals(Arrays.asList("http://a.example/1", "http://b.example/2", base + "/live.pls"),
                new ParserPLS().getRawUrl(base + "/live.pls"));
    }

    @Test
    public void malformedOrUnreadableGivesOneUrl() {
        // A string that is not a URL cannot be fetched, so each parser returns it unchanged as the
        // only entry.
        assertEquals(Arrays.asList("no url"), new ParserM3U().getRawUrl("no url"));
        assertEquals(Arrays.asList("no url"), new ParserPLS().getRawUrl("no url"));
        assertEquals(Arrays.asList(base + "/missing.m3u"), new ParserM3U().getRawUrl(base + "/missing.m3u"));
        assertEquals(Arrays.asList(base + "/missing.pls"), new ParserPLS().getRawUrl(base + "/missing.pls"));
    }
}
