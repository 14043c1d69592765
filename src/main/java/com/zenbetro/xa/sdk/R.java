package com.zenbetro.xa.sdk;

public final class R {
}
