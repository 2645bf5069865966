/*
 * Extracts stream addresses from a playlist fetched over a URL connection, the same way as the M3U
 * reader. Each line is trimmed and cut at its first "http", and non-empty results are kept in file
 * order. The connection's own URL is appended as a final candidate. The string entry point falls
 * back to a one-element list holding the given address when the URL cannot be built or opened.
 */
package com.evratec.livehot959pro.services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

public class ParserPLS {

    public ParserPLS() {
    }

    public LinkedList<String> getRawUrl(String url) {
        LinkedList<String> murl = new LinkedList<String>();
        try {
            // Stream and read errors are caught inside the connection overload, so the returned
            // list always holds at least the connection URL.
            murl = this.getRawUrl(getConnection(url));
        } catch (MalformedURLException e) {
            murl.add(url);
        } catch (IOException e) {
            murl.add(url);
        }
        return murl;
    }

    public LinkedList<String> getRawUrl(URLConnection conn) {
        LinkedList<String> murls = new LinkedList<String>();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String line;
            try {
                while ((line = in.readLine()) != null) {
                    if (line != null)
                        line = parseLine(line);
                    if (!(line == null || line.equals("")))
                        murls.add(line);
                }
            } catch (IOException e) {
            } finally {
                in.close();
            }
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        }
        // the connection url itself is always kept as the last candidate
        murls.add(conn.getURL().toString());
        return murls;
    }

    // returns the part of the line starting at "http", or "" if there is none
    private String parseLine(String line) {
        String segment;
        if (line == null)
            segment = null;
        else {
            segment = line.trim();

            int httpindice = segment.indexOf("http");
            if (httpindice >= 0)
                segment = segment.substring(httpindice);
            else
                segment = "";
        }
        return segment;
    }

    private URLConnection getConnection(String url)throws MalformedURLException,IOException{
        return new URL(url).openConnection();
    }
}
