package app.config3;

public final class ServerConfig {
    public static final ServerConfig INSTANCE = new ServerConfig();

    /**
     * The one backend setting: when the system property "evbeno.backend" holds a base URL (such as
     * http://127.0.0.1:8080/), every host of the app is reached through it, with the original host
     * as the first path segment; without it the URLs stay as written.
     */
    public static String host(String url) {
        String backend = System.getProperty("evbeno.backend", "");
        if (backend.isEmpty()) return url;
        return (backend.endsWith("/") ? backend : backend + "/") + url.replaceFirst("^https?://", "");
    }

    public static final String appKey = "";
    public static final String appSecret = "";
    public static final String oauthServerHaBaseUrl = host("https://login-ha.example/");

    public static final String oauthTokenUrl = host("https://login.example/oauth/token");
    public static final String citasExecuteUrl = host("https://appointments.example/api/citas/execute");

    public static final String clientId = "";
    public static final String clientSecret = "";
    public static final String telemetryApiBaseUrl = host("https://stats.example/api/");
    public static final String coreApiBaseUrl = host("https://backend.example/api/");
    /** Where the documents of a policy are uploaded (DocumentUploader's Retrofit base). */
    public static final String baseUrl = coreApiBaseUrl;

    public static final String installApiBaseUrl = host("https://setup.example/api/");
    public static final String hiddenModeUrlFormat = host("https://stats.example/api/hiddenmode/%1$s/");

    public static final String userLoginInfoUrl = host("https://backend.example/api/users/login/info");
    public static final String versionSystemUrl = host("https://stats.example/api/versionSystem");

    public static final String oauthTokenUrlHa = (oauthServerHaBaseUrl + "oauth/token");

    /** Where the token of the appointments service is asked for (client credentials). */
    public static final String workshopTokenUrl = oauthTokenUrl;

    private ServerConfig() {
    }
}
