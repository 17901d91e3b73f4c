/*
 * Read-only holder of one company's profile and of its share registrar's contact details, used as
 * the target of a JSON read. Every field starts as an empty string, so a value the reply leaves
 * out reads back as "" rather than null. There are no setters, so the values can only be written
 * straight into the fields.
 */
package Beans;

/**
 * Company profile shown by the company information window; filled by Gson from the company
 * information service, so the field names are the JSON names.
 */
public class CompanyInfoBean {

    private String description = "";
    private String representativeName = "";
    private String representativeDesignation = "";
    private String companyName = "";
    private String companySector = "";
    /**
     * Kept as the code text the reply carries; nothing here checks its form.
     */
    private String companyCDCCode = "";
    private String companyAddress = "";
    private String companyPhone = "";
    private String companyEmail = "";
    private String companyWebsite = "";
    /**
     * The listing date stays text exactly as sent; it is not parsed into a date.
     */
    private String companyDateOfListing = "";
    private String registrarName = "";
    private String registrarAddress = "";
    /**
     * One string for all of the registrar's numbers, however many the reply lists.
     */
    private String registrarPhones = "";
    private String registrarFax = "";

    public String getDescription() {
        return description;
    }

    public String getRepresentativeName() {
        return representativeName;
    }

    public String getRepresentativeDesignation() {
        return representativeDesignation;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanySector() {
        return companySector;
    }

    public String getCompanyCDCCode() {
        return companyCDCCode;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public String getCompanyDateOfListing() {
        return companyDateOfListing;
    }

    public String getRegistrarName() {
        return registrarName;
    }

    public String getRegistrarAddress() {
        return registrarAddress;
    }

    public String getRegistrarPhones() {
        return registrarPhones;
    }

    public String getRegistrarFax() {
        return registrarFax;
    }
}
