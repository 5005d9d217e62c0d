package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Stand-in for RxHttp's CookieStore (not served here): a CookieJar that keeps cookies in one file,
 * a line per cookie: the url it came from, a tab, the Set-Cookie text.
 */
public class CookieStore implements CookieJar {

    private final File file;
    private final List<String[]> lines = new ArrayList<>();

    /**
     * The File is used as one text file of cookie lines, whereas RxHttp's CookieStore takes a
     * directory and uses it as a disk cache.
     */
    public CookieStore(File file) {
        this.file = file;
        if (file.exists()) {
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    String[] parts = line.split("\t", 2);
                    if (parts.length == 2) {
                        lines.add(parts);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            lines.removeIf(line -> {
                Cookie old = Cookie.parse(HttpUrl.get(line[0]), line[1]);
                return old == null || (old.name().equals(cookie.name())
                        && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path()));
            });
            lines.add(new String[]{url.toString(), cookie.toString()});
        }
        StringBuilder text = new StringBuilder();
        for (String[] line : lines) {
            text.append(line[0]).append('\t').append(line[1]).append('\n');
        }
        try {
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (String[] line : lines) {
            Cookie cookie = Cookie.parse(HttpUrl.get(line[0]), line[1]);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
