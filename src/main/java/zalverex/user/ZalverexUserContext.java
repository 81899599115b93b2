/*
 * Holds a Fabric user's name, affiliation, MSP id and enrollment, filled through setters; roles
 * and account are always null. It is the object ZalverexFileManager serializes, so the enrollment
 * set here must be serializable too, or writing throws NotSerializableException.
 */
package zalverex.user;

import java.io.Serializable;
import java.util.Set;

import org.hyperledger.fabric.sdk.Enrollment;
import org.hyperledger.fabric.sdk.User;

public class ZalverexUserContext implements User, Serializable {

    /**
     * A fixed id keeps files written earlier readable after compatible changes to this class.
     */
    private static final long serialVersionUID = 1L;

    protected String name;

    protected String affiliation;

    protected String mspId;

    protected Enrollment enrollment;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Set<String> getRoles() {
        return null;
    }

    @Override
    public String getAccount() {
        return null;
    }

    @Override
    public String getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    @Override
    public Enrollment getEnrollment() {
        return enrollment;
    }

    public void setEnrollment(Enrollment enrollment) {
        this.enrollment = enrollment;
    }

    @Override
    public String getMspId() {
        return mspId;
    }

    public void setMspId(String mspId) {
        this.mspId = mspId;
    }
}
