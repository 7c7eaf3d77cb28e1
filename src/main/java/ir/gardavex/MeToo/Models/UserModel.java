/*
 * Read-only account record of six strings, with the id and the password also kept as strings.
 * There are no setters, so any field not filled from outside the class reads null.
 */
package ir.gardavex.MeToo.Models;

public class UserModel {

    private String id;
    private String fullyName;
    private String userName;
    private String password;
    private String phoneNumber;
    private String userStatus;

    public String getId() {
        return id;
    }

    public String getFullyName() {
        return fullyName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUserStatus() {
        return userStatus;
    }
}
