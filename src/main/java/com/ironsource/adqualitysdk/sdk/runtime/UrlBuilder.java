package com.ironsource.adqualitysdk.sdk.runtime;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

import unnamed.DrawUtil;

public abstract class UrlBuilder {
    public final String path;
    public final String name;
    public final String value;
    public String extra;
    public boolean enablePrefix;
    public boolean active;

    public static final String URL_DIVIDER = StringFog.decrypt("", "");

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public static final String SDK_VERSION = StringFog.decrypt("", "");

    public UrlBuilder(String path, String groupName, String value, String extra) {
        this.path = path;
        this.name = groupName;
        this.value = value;
        this.extra = extra;
        this.enablePrefix = true;
        this.active = true;
    }

    public final String getPrefix() {
        String prefix = StringFog.decrypt("", "");
        if (this.enablePrefix) {
            SdkConfig config = (SdkConfig) ConfigProvider.getConfig();
            JSONObject data;
            synchronized (config) {
                data = config.data;
            }
            String domain = data.optString(config.key);
            if (!TextUtils.isEmpty(domain)) {
                return StringFormatter.format("0A==\n", "/8CP2rwjuOk=\n", DrawUtil.createBuilder(prefix).append(URL_DIVIDER).append(domain));
            }
        }
        return prefix;
    }

    public final String buildUrl(String arg) {
        StringBuilder out = DrawUtil.createBuilder(getPrefix()).append(this.path).append(StringFog.decrypt("", ""));
        return StringBuilderHelper.appendWrapped("DA==\n", "Iq9li92Z6DQ=\n",
                StringBuilderHelper.appendWrapped("LQ==\n", "Au4YzE2wleo=\n", out.append(UrlBuilder.SDK_VERSION), arg)
                        .append(StringFog.decrypt("", "")).append(this.name), UrlBuilder.SDK_VERSION)
                .append(StringFog.decrypt("", "")).append(this.value)
                .append(StringFog.decrypt("", "")).append(this.extra).toString();
    }

    public String toDescriptor() {
        StringBuilder out = DrawUtil.createBuilder(getPrefix());
        out.append(this.path).append(StringFog.decrypt("", ""));
        out.append(this.name).append(StringFog.decrypt("", ""));
        out.append(UrlBuilder.SDK_VERSION).append(StringFog.decrypt("", ""));
        out.append(this.value).append(StringFog.decrypt("", ""));
        out.append(this.extra);
        return out.toString();
    }
}
