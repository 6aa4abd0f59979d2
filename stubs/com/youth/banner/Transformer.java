package com.youth.banner;

/** Stand-in for Banner 1.4's page animations. */
public enum Transformer {
    Default
}
