/*
 * Fixes the environment that ServerConfig.testServer compares against TEST.
 */
package com.jalrevia.jiuxinyun.Utils;

final class ServerEnvs {
    static final ServerConfig.ServerEnv SERVER = ServerConfig.ServerEnv.REL;

}
