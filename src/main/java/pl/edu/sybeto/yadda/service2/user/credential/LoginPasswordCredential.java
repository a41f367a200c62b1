/*
 * A credential whose secret is a password string, held as given in a plain field beside the base
 * fields.
 */
package pl.edu.sybeto.yadda.service2.user.credential;

public class LoginPasswordCredential extends Credential {

    private static final long serialVersionUID = 5009683127711787069L;

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
