package com.anythink.splashad.api;

/** Mediation SDK stand-in (com.anythink): what a splash's dismiss carries besides the ad. */
public class ATSplashAdExtraInfo {
}
