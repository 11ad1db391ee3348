/*
 * Serializable value object for a license: fixed fields for identity, holder, limits and dates,
 * plus an open map for further keys, read only through getters. toStrings renders every fixed
 * field and then every map entry as key=value lines, so it is the one place that shows the whole
 * license at once.
 */
package com.evredor.license;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The license read from the license file by LicenseManager.
 */
public class License implements Serializable {
	/**
	 * Fixed serial version; changing it makes License objects serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String licenseID;
	private String productID;
	private String product;
	private String version;
	private String type;
	private String name;
	private String company;
	private String email;
	private String oem;
	private int maxConnUser;
	private int maxUser;
	private int maxServer;
	private int maxKB;
	private int maxDI;
	private int maxExpiresDay;
	private Date expiresDate;
	private Date creationDate;
	//further values, such as edition, plusModule, productSuite, domainName
	private Map more = new HashMap();

	public String getLicenseID(){
		return licenseID;
	}
	public String getProductID(){
		return productID;
	}
	public String getProduct(){
		return product;
	}
	public String getVersion(){
		return version;
	}
	public String getType(){
		return type;
	}
	public String getName(){
		return name;
	}
	public String getCompany(){
		return company;
	}
	public String getEmail(){
		return email;
	}
	public String getOem(){
		return oem;
	}
	public int getMaxConnUser(){
		return maxConnUser;
	}
	public int getMaxUser(){
		return maxUser;
	}
	public int getMaxServer(){
		return maxServer;
	}
	public int getMaxKB(){
		return maxKB;
	}
	public int getMaxDI(){
		return maxDI;
	}
	public int getMaxExpiresDay(){
		return maxExpiresDay;
	}
	public Date getExpiresDate(){
		return expiresDate;
	}
	public Date getCreationDate(){
		return creationDate;
	}
	/**
	 * Plain map lookup: returns null both for an unknown key and for a key stored with a null
	 * value.
	 */
	public Object getMore(Object key){
		return more.get(key);
	}

	/**
	 * Returns all the values of the license as text, a line each.
	 */
	public String toStrings(){
		StringBuffer sb = new StringBuffer();
		// A null string field is written as the text null, not as an empty value; for example an
		// unset email gives the line email=null.
		sb.append("licenseID=").append(licenseID).append("\n");
		sb.append("productID=").append(productID).append("\n");
		sb.append("product=").append(product).append("\n");
		sb.append("version=").append(version).append("\n");
		sb.append("type=").append(type).append("\n");
		sb.append("name=").append(name).append("\n");
		sb.append("company=").append(company).append("\n");
		sb.append("email=").append(email).append("\n");
		sb.append("oem=").append(oem).append("\n");
		// Unset int limits print as 0, their default value.
		sb.append("maxConnUser=").append(maxConnUser).append("\n");
		sb.append("maxUser=").append(maxUser).append("\n");
		sb.append("maxServer=").append(maxServer).append("\n");
		sb.append("maxKB=").append(maxKB).append("\n");
		sb.append("maxDI=").append(maxDI).append("\n");
		sb.append("maxExpiresDay=").append(maxExpiresDay).append("\n");
		// Dates print through Date.toString, in the JVM's default time zone, or as null when
		// unset.
		sb.append("expiresDate=").append(expiresDate).append("\n");
		sb.append("creationDate=").append(creationDate).append("\n");
		// Extra entries come after the fixed fields in HashMap iteration order, which is not
		// sorted and can change as keys are added.
		Iterator it = more.keySet().iterator();
		while(it.hasNext()){
			Object key = it.next();
			sb.append(key).append("=").append(more.get(key)).append("\n");
		}
		return sb.toString();
	}
}
