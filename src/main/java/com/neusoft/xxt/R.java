package com.neusoft.xxt;

public final class R {
}
