package com.oblatia.app.common.service;

/**
 * The service type the app's social (share) implementation is registered under.
 */
public interface SocialProtocol {
}
