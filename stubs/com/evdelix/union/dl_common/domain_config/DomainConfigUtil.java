// Stand-in for the union SDK's domain config (module dl_common): every backend domain is the one
// address in the system property union.domain, e.g. http://127.0.0.1:PORT.
package com.evdelix.union.dl_common.domain_config;

import android.content.Context;

import com.dlhm.common_utils.HmLogUtils;

public class DomainConfigUtil {
    private static final DomainConfigUtil INSTANCE = new DomainConfigUtil();
    private String domain;

    public static DomainConfigUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        domain = System.getProperty("union.domain");
        HmLogUtils.d("DomainConfigUtil domain " + domain);
    }

    public String getAuthorize() {
        return domain;
    }

    public String getPay() {
        return domain;
    }

    public String getM() {
        return domain;
    }

    public String getData() {
        return domain;
    }

    public String getGame() {
        return domain;
    }
}
