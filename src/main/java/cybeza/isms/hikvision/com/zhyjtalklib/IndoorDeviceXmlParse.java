/*
 * Static parsers for XML replies from an indoor unit, each reading one child of the root element.
 * Every public method parses through parseText and gives null, or does nothing, when parsing fails
 * or the root or child is missing. getElementValue returns mErrorDesc for a missing element, and
 * parseDeployAreaAblityXml uses that to tell absent delay nodes from present ones.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import cybeza.isms.hikvision.com.zhyjtalklib.bean.ConfigConstant;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.DefenceArea;

/**
 * 对设备返回报文进行解析
 * 
 */
public class IndoorDeviceXmlParse {

	private static final String TAG = "XMLParse";

	/**
	 * Mutable statics shared by all callers; changing mErrorDesc changes which text counts as a
	 * missing element.
	 */
	public static int mErrorCode = 0;
	public static String mErrorDesc = "";	

	/**
	 * 解析场景模式接口
	 * 
	 * @param xml
	 *            接口参数
	 * 
	 * @return 解析成功返回场景模式，解析失败返回null
	 */
	public static ConfigConstant.SCENE_TYPE parseSceneModeXml(String xml) {
		Document document = null;
		try {
			document = parseText(xml);
		} catch (DocumentException ex) {
			// 报文解析失败
			return null;
		}

		if (document == null) {
			// 报文解析失败
			return null;
		}

		Element root = document.getRootElement();
		if (root == null) {
			// 获取XML的根节点失败
			return null;
		}

		// 1.nowMode、特殊境景，当NowMode为custom时表示自定义情景模式，
		// 2.取值范围：atHome(在家模式)、goOut(离家模式)、goToBed(就寝模式)、custom(自定义模式)。
		Element nowModeElement = root.element("nowMode");
		if (nowModeElement == null) {
			return null;
		}

		// Matching is exact and case-sensitive on the full string value, so surrounding whitespace
		// or an unknown word gives null.
		String nowMode = getElementValue(nowModeElement);
		if (nowMode.equals("atHome")) {
			return ConfigConstant.SCENE_TYPE.SCENE_HOME;
		} else if (nowMode.equals("goOut")) {
			return ConfigConstant.SCENE_TYPE.SCENE_OUTDOOR;
		} else if (nowMode.equals("goToBed")) {
			return ConfigConstant.SCENE_TYPE.SCENE_SLEEP;
		} else if(nowMode.equals("custom")){
			return ConfigConstant.SCENE_TYPE.SCENE_CUSTOM;
		}

		// 解析失败
		return null;
	}

	/**
	 * 解析布防防区状态接口
	 * 
	 * @param xml
	 *        	接口参数
	 * 
	 * @return 解析成功返回zoneEnable的值，解析失败返回null
	 */
	public static String parseDeployAreaStatusXml(String xml) {
		Document document = null;
		try {
			document = parseText(xml);
		} catch (DocumentException ex) {
			// 报文解析失败
			return null;
		}

		if (document == null) {
			// 报文解析失败
			return null;
		}
		
		Element root = document.getRootElement();
		if (root == null) {
			// 获取XML的根节点失败
			return null;
		}
		
		Element zoneEnableElement = root.element("zoneEnable");
		if (zoneEnableElement == null) {
			return null;
		}
		
		// Raw zoneEnable text; an empty element yields an empty string, not null.
		return getElementValue(zoneEnableElement);
	}

	/**
	 * 解析布防防区能力获取接口
	 *
	 * @param xml
	 *        	接口参数
     */
	public static void parseDeployAreaAblityXml(String xml, IndoorDevice indoorDevice) {
		Document document = null;
		try {
			document = parseText(xml);
		} catch (DocumentException ex) {
			// 报文解析失败
			return ;
		}

		if (document == null) {
			// 报文解析失败
			return ;
		}

		Element root = document.getRootElement();
		if (root == null) {
			// 获取XML的根节点失败
			return;
		}

		// ZoneCfg elements pair with defence areas by position, and the loop stops when either
		// runs out: with three elements and two areas, the third element is ignored. The list
		// getter returns the device's own list, so the setters update the device directly.
		int i = 0;
		List<Element> elements = root.elements("ZoneCfg");
		for (Iterator<Element> it = elements.iterator(); (it.hasNext()  && i < indoorDevice.getAllDefenceAreaWithClone().size());) {

			Element element = it.next();
			Element inDelayElement = element.element("inDelay");
			Element outDelayElement = element.element("outDelay");

			String inDelay = getElementValue(inDelayElement);
			String outDelay = getElementValue(outDelayElement);
			DefenceArea defenceArea = indoorDevice.getAllDefenceAreaWithClone().get(i++);

			// 节点缺失时保留原值
			if (!inDelay.equals(mErrorDesc)) {
				// Non-numeric text makes Integer.parseInt throw NumberFormatException, which is
				// not caught, and earlier areas stay updated.
				defenceArea.setInDelayMaxTime(Integer.parseInt(inDelay));
			}
			if (!outDelay.equals(mErrorDesc)) {
				defenceArea.setOutDelayMaxTime(Integer.parseInt(outDelay));
			}

		}

	}

	/**
	 * 解析撤布防接口
	 * @param xml
	 * @return true：布防 false：撤防
     */
	public static Boolean parseDeployStatusXml(String xml) {
		Document document = null;
		try {
			document = parseText(xml);
		} catch (DocumentException ex) {
			// 报文解析失败
			return null;
		}

		if (document == null) {
			// 报文解析失败
			return null;
		}

		Element root = document.getRootElement();
		if (root == null) {
			// 获取XML的根节点失败
			return null;
		}

		Element commandTypeElement = root.element("commandType");
		if (commandTypeElement == null) {
			return null;
		}

		String deployStatus = getElementValue(commandTypeElement);
		if(deployStatus.equals("closeAlarm")){//closeAlarm 撤防  setupAlarm 布防
			return false;
		}else if(deployStatus.equals("setupAlarm")){
			return true;
		}

		return null;
	}

	/**
	 * 解析XML文本，不加载外部实体
	 *
	 * @param xml
	 *            XML文本
	 *
	 * @return 解析得到的文档
	 */
	private static Document parseText(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// If one setFeature call throws, the calls after it are skipped. The resolver below is set
		// regardless and answers each external entity request with empty input.
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			// 解析器不支持这些特性时由EntityResolver拦截外部实体
		}
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new InputSource(new StringReader(xml)));
	}

	/**
	 * 获取元素值
	 * 
	 * @param element
	 *            XML元素
	 * 
	 * @return 返回XML元素对应的值，元素为空返回mErrorDesc
	 */
	private static String getElementValue(Element element) {
		String node = mErrorDesc;
		if (null != element) {
			node = element.getStringValue();
		}

		return node;
	}
}
