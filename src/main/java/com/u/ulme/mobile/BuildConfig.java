package com.u.ulme.mobile;

public final class BuildConfig {}
