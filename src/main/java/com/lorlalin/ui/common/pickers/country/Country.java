/*
 * Holds one selectable country as three strings (flag image key, display name, indicator) and
 * provides the whole picker catalogue as the static countryList. PickCountryActivity shows
 * countryList directly, filters it by name into new lists that reuse the same Country objects, and
 * returns the chosen one to its caller as a Parcelable intent extra. Because the object crosses
 * activities through a Parcel, writeToParcel and the Parcel constructor must write and read the
 * fields in the same order, and CREATOR is how Android rebuilds the instance on the receiving
 * side.
 */
package com.lorlalin.ui.common.pickers.country;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Country implements Parcelable {

    /**
     * Shown in the row's indicator text. It is not unique across entries: "1" is used for Canada,
     * the Bahamas and several others, and "590" for Guadeloupe, Saint-Barthélemy and Saint-Martin,
     * so nothing should look a country up by it.
     */
    private String indicator;
    /**
     * Display name, and the only field the picker's search matches against.
     */
    private String name;
    /**
     * Key for the flag picture shown in the row, stored exactly as passed to the constructor.
     */
    private String image;

    /**
     * Builds a France entry without going through the table. It is a separate object, not the
     * instance held in countryList, and Country defines no equals, so it will not compare equal to
     * that row.
     */
    public Country(){
        indicator = "33";
        name = "France";
        image = "fr";
    }

    /**
     * Parameters come in image, name, indicator order, which differs from the field declaration
     * order. Every countryList row follows this constructor's order, so swapping arguments would
     * put a name into the flag key with no error, since all three are strings.
     */
    public Country(String image, String name, String indicator){
        this.indicator = indicator;
        this.name = name;
        this.image = image;
    }

    public String getIndicator(){
        return this.indicator;
    }

    public String getName(){
        return this.name;
    }

    public String getImage(){
        return this.image;
    }

    /**
     * Rebuilds a Country by reading the three strings back in the order writeToParcel wrote them
     * (indicator, name, image). Reading them in another order would swap values silently, because
     * all three are strings. The constructor is protected, so unparcelling normally goes through
     * CREATOR.
     */
    protected Country(Parcel in) {
        indicator = in.readString();
        name = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes indicator, name, image in that order. This order is the contract with the Parcel
        // constructor, so any new field has to be added at the same position in both.
        dest.writeString(indicator);
        dest.writeString(name);
        dest.writeString(image);
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors, which are what the
     * flag bits of this method report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a Country,
     * for example when the caller of PickCountryActivity reads EXTRA_COUNTRY from the result
     * intent. createFromParcel delegates to the Parcel constructor, and newArray only allocates an
     * array of nulls for typed-array unparcelling.
     */
    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    /**
     * Shared catalogue for the picker. PickCountryActivity hands this same list to its adapter
     * when the screen opens and whenever the search box is emptied, and its filtered results are
     * new lists holding these same Country objects. The list is static, non-final and a plain
     * mutable ArrayList, so any code in this package that adds, removes or reassigns entries
     * changes what every later picker shows. It is built with an anonymous ArrayList subclass
     * whose instance initializer runs the add calls once, when the class is initialised. Because
     * that subclass sits in a static context, it captures no enclosing instance.
     */
    static List<Country> countryList = new ArrayList<Country>() {{
        add(new Country("AF","Afghanistan","93"));
        add(new Country("ZA","Afrique du Sud","27"));
        add(new Country("AL","Albanie","355"));
        add(new Country("DZ","Algérie","213"));
        add(new Country("DE","Allemagne","49"));
        add(new Country("AD","Andorre","376"));
        add(new Country("AO","Angola","244"));
        add(new Country("AG","Antigua et Barbuda","1"));
        add(new Country("SA","Arabie Saoudite","966"));
        add(new Country("AR","Argentine","54"));
        add(new Country("AM","Arménie","374"));
        add(new Country("AU","Australie","61"));
        add(new Country("AT","Autriche","43"));
        add(new Country("AZ","Azerbaïdjan","994"));
        add(new Country("BS","Bahamas","1"));
        add(new Country("BH","Bahrein","973"));
        add(new Country("BD","Bangladesh","880"));
        add(new Country("BB","Barbade","1"));
        add(new Country("BY","Bélarus","375"));
        add(new Country("BE","Belgique","32"));
        add(new Country("BZ","Bélize","501"));
        add(new Country("BJ","Bénin","229"));
        add(new Country("BT","Bhoutan","975"));
        add(new Country("BO","Bolivie","591"));
        add(new Country("BA","Bosnie-Herzégovine","387"));
        add(new Country("BW","Botswana","267"));
        add(new Country("BR","Brésil","55"));
        add(new Country("BN","Brunéi Darussalam","673"));
        add(new Country("BG","Bulgarie","359"));
        add(new Country("BF","Burkina Faso","226"));
        add(new Country("BI","Burundi","257"));
        add(new Country("CV","Cabo Verde","238"));
        add(new Country("KH","Cambodge","855"));
        add(new Country("CM","Cameroun","237"));
        add(new Country("CA","Canada","1"));
        add(new Country("CL","Chili","56"));
        add(new Country("CN","Chine","86"));
        add(new Country("CY","Chypre","357"));
        add(new Country("CO","Colombie","57"));
        add(new Country("KM","Comores","269"));
        add(new Country("CG","Congo","242"));
        add(new Country("CD","Congo, République démocratique du","243"));
        add(new Country("KR","Corée, République de","82"));
        add(new Country("KP","Corée, République populaire démocratique de","850"));
        add(new Country("CR","Costa Rica","506"));
        add(new Country("CI","Côte d'Ivoire","225"));
        add(new Country("HR","Croatie","385"));
        add(new Country("CU","Cuba","53"));
        add(new Country("DK","Danemark","45"));
        add(new Country("DJ","Djibouti","253"));
        add(new Country("DOO","Dominicaine, République","1"));
        add(new Country("DM","Dominique","1"));
        add(new Country("EG","Egypte","20"));
        add(new Country("SV","El Salvador","503"));
        add(new Country("AE","Emirats arabes unis","971"));
        add(new Country("EC","Equateur","593"));
        add(new Country("ER","Erythrée","291"));
        add(new Country("ES","Espagne","34"));
        add(new Country("EE","Estonie","372"));
        add(new Country("US","Etats-Unis d'Amérique","1"));
        add(new Country("ET","Ethiopie","251"));
        add(new Country("FJ","Fidji","679"));
        add(new Country("FI","Finlande","358"));
        // The table's France row. The no-argument constructor builds a different object with the
        // same name and indicator.
        add(new Country("FR","France","33"));
        add(new Country("GA","Gabon","241"));
        add(new Country("GM","Gambie","220"));
        add(new Country("GE","Géorgie","995"));
        add(new Country("GH","Ghana","233"));
        add(new Country("GR","Grèce","30"));
        add(new Country("GD","Grenade","1"));
        add(new Country("GP","Guadeloupe","590"));
        add(new Country("GT","Guatemala","502"));
        add(new Country("GN","Guinée","224"));
        add(new Country("GW","Guinée-Bissau","245"));
        add(new Country("GQ","Guinée équatoriale","240"));
        add(new Country("GY","Guyana","592"));
        add(new Country("GF","Guyane française","594"));
        add(new Country("HT","Haïti","509"));
        add(new Country("HN","Honduras","504"));
        add(new Country("HK","Hong Kong","852"));
        add(new Country("HU","Hongrie","36"));
        add(new Country("IN","Inde","91"));
        add(new Country("ID","Indonésie","62"));
        add(new Country("IR","Iran, République islamique d'","98"));
        add(new Country("IQ","Iraq","964"));
        add(new Country("IE","Irlande","353"));
        add(new Country("IS","Islande","354"));
        add(new Country("IL","Israël","972"));
        add(new Country("IT","Italie","39"));
        add(new Country("JM","Jamaïque","1"));
        add(new Country("JP","Japon","81"));
        add(new Country("JO","Jordanie","962"));
        add(new Country("KZ","Kazakhstan","77"));
        add(new Country("KE","Kenya","254"));
        add(new Country("KG","Kirghizistan","996"));
        add(new Country("KI","Kiribati","686"));
        add(new Country("KW","Koweït","965"));
        add(new Country("LA","Lao, République démocratique populaire","856"));
        add(new Country("LS","Lesotho","266"));
        add(new Country("LV","Lettonie","371"));
        add(new Country("LB","Liban","961"));
        add(new Country("LR","Libéria","231"));
        add(new Country("LY","Libye","218"));
        add(new Country("LI","Liechtenstein","423"));
        add(new Country("LT","Lituanie","370"));
        add(new Country("LU","Luxembourg","352"));
        add(new Country("MK","Macédoine, l'ex-République yougoslave de","389"));
        add(new Country("MG","Madagascar","261"));
        add(new Country("MY","Malaisie","60"));
        add(new Country("MW","Malawi","265"));
        add(new Country("MV","Maldives","960"));
        add(new Country("ML","Mali","223"));
        add(new Country("MT","Malte","356"));
        add(new Country("MA","Maroc","212"));
        add(new Country("MH","Marshall, Iles","692"));
        add(new Country("MQ","Martinique","596"));
        add(new Country("MU","Maurice","230"));
        add(new Country("MR","Mauritanie","222"));
        add(new Country("YT","Mayotte","262"));
        add(new Country("MX","Mexique","52"));
        add(new Country("FM","Micronésie, Etats Fédérés de","691"));
        add(new Country("MD","Moldova, République de","373"));
        add(new Country("MC","Monaco","377"));
        add(new Country("MN","Mongolie","976"));
        add(new Country("ME","Monténégro","382"));
        add(new Country("MZ","Mozambique","258"));
        add(new Country("MM","Myanmar","95"));
        add(new Country("NA","Namibie","264"));
        add(new Country("NR","Nauru","674"));
        add(new Country("NP","Népal","977"));
        add(new Country("NI","Nicaragua","505"));
        add(new Country("NE","Niger","227"));
        add(new Country("NG","Nigéria","234"));
        add(new Country("NO","Norvège","47"));
        add(new Country("NC","Nouvelle-Calédonie","687"));
        add(new Country("NZ","Nouvelle-Zélande","64"));
        add(new Country("OM","Oman","968"));
        add(new Country("UG","Ouganda","256"));
        add(new Country("UZ","Ouzbékistan","998"));
        add(new Country("PK","Pakistan","92"));
        add(new Country("PW","Palaos","680"));
        add(new Country("PA","Panama","507"));
        add(new Country("PG","Papouasie-Nouvelle-Guinée","675"));
        add(new Country("PY","Paraguay","595"));
        add(new Country("NL","Pays-Bas","31"));
        add(new Country("PE","Pérou","51"));
        add(new Country("PH","Philippines","63"));
        add(new Country("PL","Pologne","48"));
        add(new Country("PF","Polynésie française","689"));
        add(new Country("PT","Portugal","351"));
        add(new Country("QA","Qatar","974"));
        add(new Country("SY","République arabe syrienne","963"));
        add(new Country("CF","République centrafricaine","236"));
        add(new Country("RE","Réunion","262"));
        add(new Country("RO","Roumanie","40"));
        add(new Country("GB","Royaume-Uni de Grande-Bretagne et d'Irlande du Nord","44"));
        add(new Country("RU","Russie, Fédération de","7"));
        add(new Country("RW","Rwanda","250"));
        add(new Country("BL","Saint-Barthélemy","590"));
        add(new Country("KN","Saint-Kitts-et-Nevis","1"));
        add(new Country("SM","Saint-Marin","378"));
        add(new Country("MF","Saint-Martin (partie française)","590"));
        add(new Country("PM","Saint-Pierre-et-Miquelon","508"));
        add(new Country("VA","Saint-Siège","379"));
        add(new Country("VC","Saint-Vincent-et-les-Grenadines","1"));
        add(new Country("LC","Sainte-Lucie","1"));
        add(new Country("SB","Salomon, Iles","677"));
        add(new Country("WS","Samoa","685"));
        add(new Country("ST","Sao Tomé-et-Principe","239"));
        add(new Country("SN","Sénégal","221"));
        add(new Country("RS","Serbie","381"));
        add(new Country("SC","Seychelles","248"));
        add(new Country("SL","Sierra Leone","232"));
        add(new Country("SG","Singapour","65"));
        add(new Country("SK","Slovaquie","421"));
        add(new Country("SI","Slovénie","386"));
        add(new Country("SO","Somalie","252"));
        add(new Country("SD","Soudan","249"));
        add(new Country("LK","Sri Lanka","94"));
        add(new Country("SE","Suède","46"));
        add(new Country("CH","Suisse","41"));
        add(new Country("SR","Suriname","597"));
        add(new Country("SZ","Swaziland","268"));
        add(new Country("TJ","Tadjikistan","992"));
        add(new Country("TW","Taïwan, Province de Chine","886"));
        add(new Country("TZ","Tanzanie, République unie de","255"));
        add(new Country("TD","Tchad","235"));
        add(new Country("CZ","Tchèque, République","420"));
        add(new Country("TH","Thaïlande","66"));
        add(new Country("TL","Timor-Leste","670"));
        add(new Country("TG","Togo","228"));
        add(new Country("TO","Tonga","676"));
        add(new Country("TT","Trinité-et-Tobago","1"));
        add(new Country("TN","Tunisie","216"));
        add(new Country("TM","Turkménistan","993"));
        add(new Country("TR","Turquie","90"));
        add(new Country("TV","Tuvalu","688"));
        add(new Country("UA","Ukraine","380"));
        add(new Country("UY","Uruguay","598"));
        add(new Country("VU","Vanuatu","678"));
        add(new Country("VE","Venezuela (République bolivarienne du)","58"));
        add(new Country("VN","Viet Nam","84"));
        add(new Country("WF","Wallis et Futuna","681"));
        add(new Country("YE","Yémen","967"));
        add(new Country("ZM","Zambie","260"));
        // The picker applies no sorting of its own and shows rows in the order written here, so a
        // new entry must go at the position where it should appear.
        add(new Country("ZW","Zimbabwe","263"));
    }};

}
