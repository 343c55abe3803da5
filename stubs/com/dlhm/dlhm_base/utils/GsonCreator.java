// Stand-in for the union SDK's Gson factory (module dlhm_base): hands on to com.google.gson.
package com.dlhm.dlhm_base.utils;

import com.google.gson.Gson;

public class GsonCreator {
    public static Gson create() {
        return new Gson();
    }
}
