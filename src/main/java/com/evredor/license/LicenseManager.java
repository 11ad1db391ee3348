/*
 * Loads a signed license resource from the classpath once, verifies its signature, and exposes the
 * license's fields through static getters. loadLicense decodes Base64 text and deserializes a
 * public key, a length-prefixed signature and a License object. It then serializes the License
 * again and checks the signature over those bytes, keeping the key, signature, bytes and License
 * in static fields that the other methods share. The validateLicense overloads call loadLicense
 * first. They then compare product, version and type, or check bound IP and MAC addresses for the
 * formal edition and count remaining days from an installation date. The getters dereference the
 * static license directly, so they need a license already loaded.
 */
package com.evredor.license;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import sun.misc.BASE64Decoder;

public final class LicenseManager {
	private static final int MAX_TRIAL_DAYS = 90;
	/**
	 * Caps both the trial's reported expiry length and the days counted from first start in
	 * getSystemRemainDays.
	 */
	private static final int MAX_TRIAL_TOTAL_DAYS = 90;
	private static final String A_LICENSE_FILE = "EvreDor.license";
	
	//A buffered value of the loaded license.
	private static License license = null;
	/**
	 * Set by loadLicense; validate checks licenseSig against serializableLicenseBytes using this
	 * key.
	 */
	private static PublicKey publicKey;
	private static byte[] licenseSig;
	private static byte[] serializableLicenseBytes;
	private static boolean error = false;
	private static String errorMsg;

	// Make this class "unconstructable."
	private LicenseManager(){}
	public static String getLicenseID(){
		return license.getLicenseID();
	}
	public static String getProductID(){
		return license.getProductID();
	}
	public static String getProduct(){
		return license.getProduct();
	}
	public static String getVersion(){
		return license.getVersion();
	}
	public static String getType(){
		return license.getType();
	}
	public static String getName(){
		return license.getName();
	}
	public static String getCompany(){
		return license.getCompany();
	}
	public static String getEmail(){
		return license.getEmail();
	}
	public static int getMaxConnUser(){
		return license.getMaxConnUser();
	}
	public static int getMaxUser(){
		return license.getMaxUser();
	}
	public static int getMaxServer(){
		return license.getMaxServer();
	}
	public static int getMaxKB(){
		return license.getMaxKB();
	}
	public static int getMaxDI(){
		return license.getMaxDI();
	}
	public static String getOem(){
		return license.getOem();
	}
	/**
	 * Example: a trial license with 120 days reports 30, a trial with 60 reports 60, and a formal
	 * license with 120 reports 120.
	 */
	public static int getMaxExpiresDay(){
		int maxExpiresDay = license.getMaxExpiresDay();
		//试用版的有效期超过90天时，限定为30天
		return (!isFormal() && maxExpiresDay>MAX_TRIAL_TOTAL_DAYS) ? 30 : maxExpiresDay;
	}
	
	public static Date getExpiresDate(){
		if(license.getExpiresDate()==null) return null;
		// Returns a new Date so callers cannot change the license's stored value; gives null when
		// the license has none.
		return new Date(license.getExpiresDate().getTime());
	}
	
	public static Date getCreationDate(){
		if(license.getCreationDate()==null) return null;
		return new Date(license.getCreationDate().getTime());
	}
	
	public static Object getMore(Object key){
		return license.getMore(key);
	}
	
	/**
	 * Returns if the license is formal or trial.
	 */
	public static boolean isFormal(){
		// A missing edition yields null, which compares false, so such a license counts as trial;
		// a non-String value would fail the cast.
		return "formal".equalsIgnoreCase((String)getMore("edition"));
	}

	
	/**
	 * Splits comma-separated text into trimmed entries, e.g. "a, b,c" gives [a, b, c]; null or
	 * empty input gives an empty list.
	 */
	private static List<String> string2List(String str){
		List<String> addrs = new ArrayList<String>();
		if(str == null || "".equals(str))  return addrs;
		
		String[] ips = str.split(",");
		for(int i=0; i<ips.length; i++) addrs.add(ips[i].trim());
		return addrs;
	}
	
	public static Set<String> getPlusModule(){
		String module = (String)getMore("plusModule");
		return new HashSet<String>(string2List(module));
	}
	
	
	public static Set<String> getSuites(){
		String suite = (String)getMore("productSuite");
		return new HashSet<String>(string2List(suite));
	}
	
	/**
	 * Parses paymentDate as yyyy/MM/dd; a malformed date throws ParseException to the caller, and
	 * an absent or empty date returns null.
	 */
	public static String getPaymentMessage()throws Exception{
		String message = null;
		String paymentDate = (String)getMore("paymentDate");
		if(paymentDate!=null && !"".equals(paymentDate)){
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
	        Date pDate = formatter.parse(paymentDate);
			
			long diffMillis = pDate.getTime()-System.currentTimeMillis();
			// Integer division truncates toward zero, so a date 45 days ahead gives 45 and no
			// message, 10 days ahead gives paymentTip, half a day past still gives 0 and
			// paymentTip, and 2 days past gives -2 and paymentWarm.
			int diff = (int) (diffMillis/(1000*24*60*60));
			//如果是超过30天，自动忽略下面的提示
			if(diff>30){
				message = null;
			}else{
				//如果大于0天，显示正常的付款提示信息
				if(diff>-1){
					message = (String)getMore("paymentTip");
				}else{
					//如果已超过付款日期，显示超期的提示信息
					message = (String)getMore("paymentWarm");
				}
			}
		}
		return message;
		
		
	}
	
	/**
	 * Returns the number of remaining days the current installation is valid,
	 * counted from the later of the installation date and the license creation date.
	 * @return the number of remaining days the current installation is valid
	 */
	public static long getRemainDays(Date beginDate){
		// Counts from the later of beginDate and the license creation date, so the license must
		// carry a creation date. Example: with 30 allowed days and that later date 10 days ago,
		// the result is 20.
		long beginMillis = beginDate.getTime();
		long creationMillis = getCreationDate().getTime();
		
		long baseMillis = (beginMillis-creationMillis)>0 ? beginMillis : creationMillis;
		
		//使用证书开始到现在的时间对比证书有效期作为使用天数
		long remainMillis = baseMillis;
		// Elapsed days are truncated, so 10.9 days count as 10. A base date in the future makes
		// elapsed negative and the result larger than the maximum.
		long remainDays = getMaxExpiresDay()-(System.currentTimeMillis()-remainMillis)/(1000*24*60*60);
		return remainDays;
	}
	
	/*
	 * 根据系统首次启动时间计算剩余天数，限定90天
	 */
	private static long getSystemRemainDays(Date beginDate){
		long beginMillis = beginDate.getTime();
		
		//系统首次启动到现在的时间对比限定天数作为剩余天数
		long remainMillis = beginMillis;
		// Ignores the license dates and measures only from beginDate against the fixed 90-day
		// limit.
		long remainDays = MAX_TRIAL_TOTAL_DAYS-(System.currentTimeMillis()-remainMillis)/(1000*24*60*60);
		return remainDays;
	}
	
	//validate the product type
	public static void validateLicense(String product, String version, String type) throws LicenseException{
		// Checks in this order: the product must match exactly (case-sensitive); if major versions
		// differ the method returns without comparing types; otherwise the licensed type's score
		// must be at least the requested one. Example: licensed Professional (3) against requested
		// Enterprise (4) throws.
		loadLicense();
		
		int hasScore = getProductScore(getType());
		int needsScore = getProductScore(type);
		
		if (!getProduct().equals(product)){
			throw new LicenseException("You are not licensed to use this product.  " +
					"Licensed product: " +  getProduct() + "; Your product: " + product + ".");
		}
		else if (getVersionMajor(getVersion()) != getVersionMajor(version)){
			return;
		}
		else if(hasScore < needsScore){
			throw new LicenseException("You are not licensed to use this product type." +
					" Licensed product type: " + getType() + "; Your product type: " +
					type + ".");
		}
	}
	
	//the domain is not checked separately; it is validated from the license
	public static void validateLicense(String domain, Date beginDate) throws LicenseException{
		// The domain argument is not read; the call is the same as validateLicense(beginDate).
		validateLicense(beginDate);
	}
	
	/**
	 * 正式版验证授权的IP地址和MAC地址，然后根据安装日期验证证书有效期和试用期限
	 */
	public static void validateLicense(Date beginDate) throws LicenseException{
		// Address and MAC checks run only for the formal edition, while the date checks below run
		// for every edition.
		loadLicense();
		
		// 0. 正式授权版时候才需要做验证
		if(isFormal()){
			//Validate domain
			String dName = (String)getMore("domainName");
			// The value is a ';'-separated address list. A value starting with "*.*.*.*" turns off
			// the check, and finding no local addresses also skips it.
			if(dName != null && !"".equals(dName) && !dName.startsWith("*.*.*.*")){
				List ips = getLocalIPAddress();
				if(ips!=null && ips.size()>0){
					// Wildcards are enabled, so a licensed entry like 192.168.1.* matches a local
					// 192.168.1.20.
					boolean containsDomain = isIntersection(ips, dName.toUpperCase(), true);
					if(!containsDomain){
						throw new LicenseException("You are not licensed to use this domain of licensed domain: " + dName + "; Your domain: " + ips.get(0) +".");
					}
				}
			}
			
			//validate the maccode
			String mac = (String)getMore("domainMac");
			if(mac != null && !"".equals(mac)) {
				// getLocalMACAddress returns null on systems other than Windows and Linux, so the
				// MAC check is skipped there.
				List macs = getLocalMACAddress();
				if(macs!=null && macs.size()>0){
					// Local MACs come back uppercase with '-' separators, so licensed entries must
					// use the same form to match exactly.
					boolean isMac = isIntersection(macs, mac.toUpperCase(), false);
					if(!isMac){
						throw new LicenseException("You are not licensed to use this mac of licensed domain: " + mac + "; Your mac: " + macs.get(0) +".");
					}
				}
			}
			
		} //end Validate domain
		
		
		//1.验证时间
		long remainLicenseDays = 0;
		long remainSystemDays = 0;
		if(beginDate == null) {
			throw new LicenseException("There can not obtain the product installation datetime. Please check your system.系统的安装时间有错误，或者其他原因造成不能获取这个安装日期,请检查您的系统.");
			
		}else{
			remainLicenseDays = getRemainDays(beginDate);
			remainSystemDays = getSystemRemainDays(beginDate);
			// A count above the maximum means the current time is before the base date. Example:
			// with 30 days allowed and a base date 2 days in the future, elapsed is -2 and
			// remaining is 32, which throws.
			if(remainLicenseDays>getMaxExpiresDay() || (!isFormal() && remainSystemDays>MAX_TRIAL_TOTAL_DAYS)) {
				throw new LicenseException("System current datetime is less than license installation datetime. Please check your system time.系统当前时间小于系统安装时间,造成系统不可访问,请检查您的服务器时间设置.");
			}
			
			// License expiry is reported before the trial's 90-day total.
			if(remainLicenseDays<0){
				throw new LicenseException("Your license file is out of date and is no longer valid. Please obtain a new license file.产品许可证已经过期,请联系供应商以获得正式版许可证或者续期许可证.");
			}else if(!isFormal() && remainSystemDays<0){
				throw new LicenseException("Your license file is out of available date. Please obtain a new license file.系统试用的累计时间期限已经过期(90天),您不能再试用此系统了,请联系供应商以获得正式版许可证.");
			}
		}
		

	}
	
	public static void reloadLicense(){
		// Clearing the field stops loadLicense from returning early, so it reads the resource
		// again.
		license = null;
		loadLicense();
	}
	
	public static void printLicense(){
		try {
			loadLicense();
			
			if(error){
				System.out.println(errorMsg);
				return;
			}
			
			System.out.println(license.toStrings());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	static boolean validate() throws LicenseException {
		// Needs loadLicense to have set the key, the bytes and the signature first.
		return verifySignature(publicKey, serializableLicenseBytes, licenseSig);
	}
	
	private static boolean verifySignature(PublicKey key, byte[] buffer, byte[] signature)throws LicenseException{
		try{
			// The signature algorithm is looked up by the key's algorithm name, so that name must
			// also name a Signature algorithm in an installed provider.
			Signature sig = Signature.getInstance(key.getAlgorithm());
			sig.initVerify(key);
			sig.update(buffer, 0, buffer.length);
			// A mismatch returns false; the checked security exceptions are wrapped in
			// LicenseException.
			return sig.verify(signature);
		}
		catch (SignatureException se){
			throw new LicenseException("Signature error! -->", se);
		}
		catch (InvalidKeyException ike){
			throw new LicenseException("Invalid key! -->", ike);
		}
		catch (NoSuchAlgorithmException nsae){
			throw new LicenseException("No such algorithm! -->", nsae);
		}
	}
	
	/**
	 * Synchronized so that concurrent first callers load only once. LicenseException is thrown
	 * here without a throws clause, so it is unchecked.
	 */
	private static synchronized void loadLicense(){
		if(license != null) return;
		
		InputStream in = LicenseManager.class.getResourceAsStream("/" + A_LICENSE_FILE);
		// If the input stream is empty, throw an exception.
		if (in == null){
			throw new LicenseException("Could not find license file " + A_LICENSE_FILE + " in the classpath.在WEB-INF/classes目录下没有找到许可证文件[" +A_LICENSE_FILE+"],请与系统管理员或者供应商联系.");
		}
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			StringBuffer text = new StringBuffer();
			String line;
			// Lines are joined without separators, so line breaks inside the Base64 text are
			// dropped before decoding.
			while((line=br.readLine()) != null){
				text.append(line);
			}
			br.close();
			
			BASE64Decoder decoder = new BASE64Decoder();
			byte[] bLicense = decoder.decodeBuffer(text.toString());
			
			
			// Pull apart the license into its components.
			ObjectInputStream objectIn = new ObjectInputStream(new ByteArrayInputStream(bLicense));
			// Step 1. Load the public key.
			publicKey = (PublicKey) objectIn.readObject();
			// Step 2. Get the signature bytes.
			byte[] signature = new byte[objectIn.readInt()];
			objectIn.readFully(signature);
			licenseSig = signature;
			
			// Step 3. Load the license itself.
			license = (License) objectIn.readObject();
			// Step 4. Initialize a copy of the serializable license bytes.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutput out = new ObjectOutputStream(bos);
			out.writeObject(license);
			out.close();
			serializableLicenseBytes = bos.toByteArray();
			
		}
		catch (Exception e){
			// Any failure here, whether I/O, decoding, a bad cast or an unknown class, is reported
			// as an invalid file with the cause attached.
			throw new LicenseException("There was an error reading the license file at " +
					A_LICENSE_FILE + ": invalid license file!", e);
		}
		// Validate if the generated license signature is valid.
		if (!validate()){
			throw new LicenseException("Your license file does not appear to be valid (" + A_LICENSE_FILE + ").");
		}
	}
	
	/**
	 * Ranks types case-insensitively; unknown or null types score 0, so any known licensed type
	 * satisfies them.
	 */
	private static int getProductScore(String type){
		if ("Personal".equalsIgnoreCase(type)){
			return 1;
		}
		else if ("Evaluation".equalsIgnoreCase(type)){
			return 2;
		}
		else if ("Professional".equalsIgnoreCase(type)){
			return 3;
		}
		else if ("Enterprise".equalsIgnoreCase(type)){
			return 4;
		}
		else {
			return 0;
		}
	}
	
	/**
	 * Takes the first dot-separated token, e.g. "2.1.5" gives 2; an empty string gives 0, and a
	 * non-numeric token throws NumberFormatException.
	 */
	private static int getVersionMajor(String version){
		int major = 0;
		StringTokenizer st = new StringTokenizer(version, ".");
		if (st.hasMoreTokens()){
			major = Integer.parseInt(st.nextToken());
		}
		return major;
	}
	
	//支持通配
	private static boolean isIntersection(Collection addresses, String tokens, boolean supportWildcard){
		boolean found = false;
		//如果支持IP地址作为主机名的通配，此步骤将其添加为通配符 like 192.168.1.*
		List<String> wildcards = new ArrayList<String>();
		if(supportWildcard) {
			Iterator it = addresses.iterator();
			while(it.hasNext()) {
				String ip = (String) it.next();
				if(ip.lastIndexOf(".") > -1) {
					wildcards.add(ip.substring(0, ip.lastIndexOf("."))+".*");
				}else if(ip.lastIndexOf(":") > -1) {
					wildcards.add(ip.substring(0, ip.lastIndexOf(":"))+".*");
				}
			}
		}

		// Empty tokens such as those between ";;" are skipped by the tokenizer. The loop stops at
		// the first token found.
		StringTokenizer st = new StringTokenizer(tokens, ";");
		while (st.hasMoreTokens()){
			String ip = st.nextToken();
			if (addresses.contains(ip) || wildcards.contains(ip)){
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Collects every address of every interface, loopback included, in the text form from
	 * getHostAddress.
	 */
	private static List<String> getLocalIPAddress(){
		List<String> ips = new ArrayList<String>();
		try{
			Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()){
				NetworkInterface nic = (NetworkInterface)interfaces.nextElement();
				Enumeration addresses = nic.getInetAddresses();
				while (addresses.hasMoreElements()){
					InetAddress ipa = (InetAddress)addresses.nextElement();
					ips.add(ipa.getHostAddress());
				}
			}
		}
		catch (SocketException se){
			throw new LicenseException("There was an error reading localhost ip ", se);
		}
		return ips;
	}
	
	private static List<String> getLocalMACAddress(){
		// The os.name prefix picks which command output to parse.
		String os = System.getProperty("os.name").toLowerCase();
		if(os.startsWith("windows")) {
			return getWindowsMACAddress();
		}else if(os.startsWith("linux")) {
			return getLinuxMACAddress();
		}else {
			return null;
		}
	}
	
	private static List<String> getWindowsMACAddress(){
		List<String> macs = new ArrayList<String>();
		try {
		    Process p = Runtime.getRuntime().exec("ipconfig /all");
		    InputStreamReader ir = new InputStreamReader(p.getInputStream());
		    LineNumberReader input = new LineNumberReader(ir);
		    String line;
		    while ((line = input.readLine()) != null){
				line = line.trim();
				if (line.toUpperCase().indexOf("PHYSICAL ADDRESS") > -1){
					// Takes the last 17 characters, the length of six hex pairs joined by five
					// separators, e.g. 00-1A-2B-3C-4D-5E.
					String macAddr = line.substring(line.length()-17);
					macs.add(macAddr.toUpperCase().trim());
				}
		    }
		}catch (IOException ioe){
			throw new LicenseException("There was an error reading localhost mac ", ioe);
		}
		return macs;
	}
	
	private static List<String> getLinuxMACAddress(){
		List<String> macs = new ArrayList<String>();
		try {
		    Process p = Runtime.getRuntime().exec("ifconfig");
		    InputStreamReader ir = new InputStreamReader(p.getInputStream());
		    LineNumberReader input = new LineNumberReader(ir);
		    String line;
		    while ((line = input.readLine()) != null){
				line = line.trim();
				if (line.toUpperCase().indexOf("HWADDR") > -1){
					String macAddr = line.substring(line.length()-17);
					// Colons become dashes so Linux output matches the Windows form, e.g.
					// 00:1a:2b:3c:4d:5e becomes 00-1A-2B-3C-4D-5E.
					macs.add(macAddr.toUpperCase().trim().replaceAll(":", "-"));
				}
		    }
		}catch (IOException ioe){
			throw new LicenseException("There was an error reading localhost mac ", ioe);
		}
		return macs;
	}
	
	
	/**
	 * Prints true, then 192.168.2.*, then true, because the list holds the exact address
	 * 192.168.2.90.
	 */
	public static void main(String[] args) throws Exception {
		String domains = "*.*.*.*;203.0.113.12;";
		System.out.println(domains.startsWith("*.*.*.*"));
		
		String ip = "192.168.2.90";
		String wildcard = ip.substring(0, ip.lastIndexOf("."))+".*";
		System.out.println(wildcard);
		
		List<String> list = new ArrayList<String>();
		list.add("192.168.1.*");
		list.add("192.168.2.90");
		System.out.println(list.contains(ip));
	}

}
