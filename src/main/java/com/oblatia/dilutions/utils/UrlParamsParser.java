package com.oblatia.dilutions.utils;

/**
 * The parameters of a route URI as a JSON object; the same parse as ParamsParser.
 */
public class UrlParamsParser extends ParamsParser {
}
