package com.core.app.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Replacement for the outside configuration library: reads config.properties from the class path.
 */
public class AppConfig {

    private static Configuration configuration;

    public static synchronized Configuration getConfiguration() {
        if (configuration == null) {
            Properties properties = new Properties();
            try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("config.properties")) {
                if (in != null) {
                    properties.load(in);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            configuration = new Configuration(properties);
        }
        return configuration;
    }

    public static class Configuration {
        private final Properties properties;

        Configuration(Properties properties) {
            this.properties = properties;
        }

        public String getString(String key) {
            return properties.getProperty(key);
        }
    }
}
