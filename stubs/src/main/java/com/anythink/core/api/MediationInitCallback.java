package com.anythink.core.api;

/** Mediation SDK stand-in (com.anythink): the init hook's callback; this project's network never calls it. */
public interface MediationInitCallback {
}
