/*
 * Returns two fixed key strings through instance getters. Nothing is stored per instance, so every
 * object gives the same values, and no method here does any encryption itself.
 */
package com.jalmevik.common.encrypt;

/**
 * The app's RSA key pair (1024 bit, Base64): requests are encrypted with the public key, answers
 * are decrypted with the private key.
 */
public class EncryptUtils {

    /**
     * Base64 text split over several literals that are joined at compile time. The pieces must
     * stay exactly as written, because changing any character yields a different or unreadable
     * key.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDIneaJTspiBoQOF77ht7FRfdmiwOTTXp56ZwTS"
            + "0AF3BrDMYTrFHqqbcYNpC/IuxGCqu937VjjT9JIPOmQ7huZWXLcOxv2iCtT31mc9Hutmn8V0Kxeq"
            + "8fUa3FvkB6WLm2Fw2DgkEWQtEzNjWUvDybHvagVOE9skSIjuzHlBz+77EwIDAQAB";

    /**
     * Same layout as the public key; code that decrypts answers depends on it matching that key.
     */
    private static final String PRIVATE_KEY = "MIIHvsXDGQDFFrvwpniR6d3BIBDWEPBCZfYixdGzUeMMTkBJBOfg1neGjwPOsR4RryY1yWB88pOK"
            + "5NNtegsuAAVDCDvGtOsyBpCsihwom1sM0c8VHFu33qdUFBL9os32VZuN0qVdhg6N/sZO7UmLSz9c"
            + "62agrMLnG6av6AdxI+BAnJnuVYITIPONRH4TZ6YMO8XYic4bSK6C4xBTrA0NyXNH4oeBPuRDCLFM"
            + "gYAPAIoYZake75j7YEXOUIxylziyEx7l0dDUhPLO/aq7enB5/0cw1idTpIpQu+1EfshkEg5NCvMZ"
            + "IYlMnr90ylTUBOhiCnHTe4uZSDxDLFzFGhPj17Vc7uXjG1r5tsGMimSN67nKdvFOtZAAbl/Qg0/D"
            + "KP9JJlA5oSl9naFwbNjonOJTOJ0I2kDa1AK1bFn/sLlUxc30JTkiy78qT+hSH/6e+m8Am1CgjjQ+"
            + "yM6zHp5hLazkaKDaLwX8zpVvK/Q8zfYSQKzKQLPq5LjVUWyyGLuYOC6gmawLETQ8JLeqDsfNEwbX"
            + "ZmbDNBw8SX1pQfw2vOykm47oe1xZopjLJakt6oym5DUMZ7NCZpVAiquy0Z1mrLJeT49Obt1vC6kF"
            + "wy6uHpZYpesqskgfiMZVXJnSSUhJRAqz9r4YjicF4VDZLvBgq3x+5E91oQlIsPRGAPG0biK2DpWO"
            + "+aaak57UiEyuYUQm6mx5JBDQvwIjsYS8jlkOQYPI8IixFP/wJvnMYSoCFlvhE2YOgXESewV4zZZI"
            + "QAGSdT4ngwpjSIJi9ENNETd+XNcnbKiGrhw5+bFtoQ8tAm87KcQ3GfAOvzYFZkhLiWTlHbcKtmTo"
            + "gK4xdY7uCP8=";

    public String getPublicKey() {
        return PUBLIC_KEY;
    }

    public String getPrivateKey() {
        return PRIVATE_KEY;
    }
}
