package cn.ralrovo.data;

/**
 * 崩溃信息，以 Gson 转成 JSON 上报。
 */
public class CrashInfo {

    private String appError;

    public void setAppError(String appError) {
        this.appError = appError;
    }
}
