package com.tornetra.common.base;

/** Host stand-in (com.tornetra.common): a source's price query; this project's source offers none. */
public abstract class BaseQueryPrice {
}
