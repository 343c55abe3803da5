// Stand-in for the union SDK's HTTP callback (module http_common): called members only.
package com.dlhm.http_common.callback;

import java.io.IOException;

public interface BHttpCallback {
    void onResponse(String result);

    void onFailure(int code, IOException e);
}
