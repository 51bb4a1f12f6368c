package com.solteno.model;

/**
 * Gson target of GetCovidCertificateDataResponse; the keys are the field names.
 */
public class CovidCertificateData {
    public String FirstName;
    public String LastName;
    public String DateOfBirth;
    public String CertificateID;
    public String ValidUntil;
    public boolean IsValid;
}
