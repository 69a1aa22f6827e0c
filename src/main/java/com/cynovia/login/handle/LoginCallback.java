/*
 * Receives the phone number and verification code that LoginVerificationHandle has accepted, and
 * carries out the login with them.
 */
package com.cynovia.login.handle;

public interface LoginCallback {

    void login(String phone,String verification);

}
