package com.belvazo.msdk.api;

/** Stand-in for the login/pay SDK's app config; the app only declares a field of it. */
public class SQAppConfig {
}
