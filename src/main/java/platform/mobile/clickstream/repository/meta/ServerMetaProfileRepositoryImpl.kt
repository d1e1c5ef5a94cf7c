package platform.mobile.clickstream.repository.meta

import platform.mobile.clickstream.gateways.DataBaseGateway

/** Repository if will take data from server */
class ServerMetaProfileRepositoryImpl(dataBaseGateway: DataBaseGateway) :
    MetaProfileRepositoryImpl(dataBaseGateway)
