package app.config3;

public final class ServerConfig {
    public static final ServerConfig INSTANCE = new ServerConfig();

    public static final String appKey = "";
    public static final String appSecret = "";
    public static final String oauthServerHaBaseUrl = "https://login-ha.example/";

    public static final String oauthTokenUrl = "https://login.example/oauth/token";
    public static final String citasExecuteUrl = "https://appointments.example/api/citas/execute";

    public static final String clientId = "";
    public static final String clientSecret = "";
    public static final String telemetryApiBaseUrl = "https://stats.example/api/";
    public static final String coreApiBaseUrl = "https://backend.example/api/";

    public static final String installApiBaseUrl = "https://setup.example/api/";
    public static final String hiddenModeUrlFormat = "https://stats.example/api/hiddenmode/%1$s/";

    public static final String userLoginInfoUrl = "https://backend.example/api/users/login/info";
    public static final String versionSystemUrl = "https://stats.example/api/versionSystem";

    public static final String oauthTokenUrlHa = (oauthServerHaBaseUrl + "oauth/token");

    private ServerConfig() {
    }
}
