package com.renvovia.fm.opensdk;

/**
 * Reply of CommonRequest.UpdateLoad. Its caller only asks whether the upload succeeded, so no
 * keys are bound; JsonConverter parses any JSON object into it.
 */
public class HttpEntity {
}
