package zone.bi.mobile.sdk;

public interface BmsSdk extends BaseBmsSdk {
    ApiProvider getApiProvider();
}
