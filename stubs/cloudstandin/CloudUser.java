// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// a user of the cloud and the accounts (panels) of that user.
package cloudstandin;

import java.util.ArrayList;
import java.util.List;

final class CloudUser {
    String user;
    String pass;
    String email;
    String first = "";
    String last = "";
    String location = "";
    String timezone = "";
    final List<Account> accounts = new ArrayList<>();

    CloudUser(String user, String pass, String email) {
        this.user = user;
        this.pass = pass;
        this.email = email;
    }

    boolean isNamed(String name) {
        return user.equalsIgnoreCase(name) || email.equalsIgnoreCase(name);
    }

    Account account(String id) {
        for (Account a : accounts) if (a.id.equals(id)) return a;
        return null;
    }
}
