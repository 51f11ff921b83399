package yahoo.https;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in (stubs/) du serveur météo de Yahoo, qui n'existe plus. La JVM prend ce gestionnaire
 * pour les URL https avec -Djava.protocol.handler.pkgs=yahoo ; il répond sur cette machine à la
 * requête de yahoo-weather-java-api par le document que celle-ci lit, avec la température
 * (propriété système yahoo.temp, dans l'unité demandée) et l'humidité (yahoo.humidity) données
 * par la personne qui le lance.
 */
public class Handler extends URLStreamHandler {

    private static final String NAMESPACE = "http://xml.weather.yahoo.com/ns/rss/1.0";

    @Override
    protected URLConnection openConnection(URL url) {
        return openConnection(url, Proxy.NO_PROXY);
    }

    @Override
    protected URLConnection openConnection(URL url, Proxy proxy) {
        // Any https URL, whatever its host, path or query, gets this same connection and the proxy
        // argument goes unused, whereas the JDK's own https handler connects to the host named in
        // the URL.
        return new URLConnection(url) {
            @Override
            public void connect() {
            }

            @Override
            public InputStream getInputStream() throws IOException {
                String temp = System.getProperty("yahoo.temp");
                String humidity = System.getProperty("yahoo.humidity");
                if (temp == null || humidity == null) {
                    throw new IOException("yahoo.temp and yahoo.humidity are not set");
                }
                String document = "<query><results><channel xmlns:yweather=\"" + NAMESPACE + "\">"
                        + "<yweather:atmosphere humidity=\"" + humidity + "\"/>"
                        + "<item><yweather:condition temp=\"" + temp + "\"/></item>"
                        + "</channel></results></query>";
                return new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8));
            }
        };
    }
}
