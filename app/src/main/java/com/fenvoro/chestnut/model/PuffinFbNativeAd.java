package com.fenvoro.chestnut.model;

/**
 * A native ad for the start page. The ad network is not part of this build, so none is made.
 */
public class PuffinFbNativeAd {
}
