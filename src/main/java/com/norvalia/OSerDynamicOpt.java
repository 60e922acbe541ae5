package com.norvalia;

/** Offline services screen, opened from its tile. */
public class OSerDynamicOpt extends BasePage {
}
