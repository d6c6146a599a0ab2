package com.oblatia.app.common.door;

public class ConfigReader {
}
